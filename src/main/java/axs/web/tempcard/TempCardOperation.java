/*
 * Carries one temporary-card request, decoded from JSON by the operation servlet. It names the
 * user by type and id, the main card and the temporary card. The replace and changeDate flags
 * select the action: replace wins when both are set, changeDate alone changes the date, and
 * neither means removal. validityEnd travels as text and is parsed only for replace and date
 * change.
 */
package axs.web.tempcard;

import axs.wsm.beans.BeanUtils;

public class TempCardOperation
{
    private short	userType;
    /**
     * Ids are checked by the servlet against the cards read back, so mismatched ids produce a
     * conflict status.
     */
    private int		userId;
    private int		cardId;
    private int		tempId;
    private boolean	replace;
    private boolean changeDate;
    /**
     * Expected in the pattern yyyy/MM/dd HH:mm:ss.
     */
    private String	validityEnd;

    public short getUserType()
    {
        return userType;
    }

    public void setUserType(final short userType)
    {
        this.userType = userType;
    }
    
    public int getUserId()
    {
        return userId;
    }

    public void setUserId(final int userId)
    {
        this.userId = userId;
    }

    public int getCardId()
    {
        return cardId;
    }

    public void setCardId(final int cardId)
    {
        this.cardId = cardId;
    }
    
    public int getTempId()
    {
        return tempId;
    }

    public void setTempId(final int tempId)
    {
        this.tempId = tempId;
    }

    public boolean isReplace()
    {
        return replace;
    }

    public void setReplace(final boolean replace)
    {
        this.replace = replace;
    }
    
    public void setValidityEnd(final String validityEnd)
    {
    	this.validityEnd = validityEnd;
    }
    
    public String getValidityEnd()
    {
    	return validityEnd;
    }
    
    public void setChangeDate(final boolean changeDate)
    {
    	this.changeDate = changeDate;
    }
    
    public boolean isChangeDate()
    {
    	return this.changeDate;
    }
    
    @Override
    public String toString()
    {
    	// Renders userType through BeanUtils.typeToString rather than as a raw number.
    	return "TempCardOperation [userType=" + BeanUtils.typeToString(userType) +	", userId=" + userId +
    		", cardId=" + cardId + ", tempId=" + tempId + ", replace=" + replace + ", changeDate=" + changeDate +
    		", validityEnd=" + validityEnd + "]";
    }
}
