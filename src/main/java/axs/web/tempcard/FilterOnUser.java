/*
 * Plain bean holding criteria for filtering users: user type, a byte for temporary-card
 * possession, a user name and four independent boolean flags. Setters store values unchanged,
 * without checks.
 */
package axs.web.tempcard;

public class FilterOnUser
{
	/**
	 * Fields start at 0, false or null until set, so an unset userName is null.
	 */
	private short userType;
	private byte temporaryCardPossession;
	private String userName;
	/**
	 * Each flag has its own getter and setter; the getters use the get prefix rather than is.
	 */
	private boolean userParamType1;
	private boolean userParamType2;
	private boolean userParamType3;
	private boolean userParamType4;

	
//getter and setter for Temporary card possession state
	public byte getTemporaryCardPossession()
	{
		return temporaryCardPossession;
	}
	
	public void setTemporaryCardPossession(byte temporaryCardPossession)
	{
		this.temporaryCardPossession = temporaryCardPossession;
	}
		
//getter and setter for userType
	public short getUserType()
	{
		return userType;
	}
	
	public void setUserType(short type)
	{
		this.userType = type;
	}
	
//getter and setter for userName	
	public String getUserName()
	{
		return userName;
	}
	
	public void setUserName(String name)
	{
		this.userName = name;
	}
	
	public void setUserParamType1(final boolean stat)
	{
		this.userParamType1 = stat;
	}
		
	public boolean getUserParamType1()
	{
		return this.userParamType1;
	}
	
	public void setUserParamType2(final boolean stat)
	{
		this.userParamType2 = stat;
	}
		
	public boolean getUserParamType2()
	{
		return this.userParamType2;
	}
		
	public void setUserParamType3(final boolean stat)
	{
		this.userParamType3 = stat;
	}
		
	public boolean getUserParamType3()
	{
		return this.userParamType3;
	}

	public void setUserParamType4(final boolean stat)
	{
		this.userParamType4 = stat;
	}
		
	public boolean getUserParamType4()
	{
		return this.userParamType4;
	}		
}
