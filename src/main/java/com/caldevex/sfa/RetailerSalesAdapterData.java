/*
 * Holds one item line as plain strings: code, name, pack, rate, quantity, supplied quantity and
 * remarks. Each value has its own setter and getter, and there are no checks, defaults or
 * conversions.
 */
package com.caldevex.sfa;

public class RetailerSalesAdapterData
{
    
    private String mItemName;
    private String mQty;
    private String mitemCode;
    private String mPack;
    private String mRate;
    
    private String mRemarks;
    /**
     * Kept as its own string next to mQty; nothing in this class ties the two values together.
     */
    private String mSuppQty;
    
    public void setItemCode(String itemCode)
    {
        this.mitemCode = itemCode;
    }
    
    public String getItemCode()
    {
        return mitemCode;
    }
    
    public void setItemName(String itemName)
    {
        this.mItemName = itemName;
    }
    
    /**
     * Returns the value stored by setItemName, under the getter name with a doubled I.
     */
    public String getIItemName()
    {
        return mItemName;
    }
    
    public void setRate(String rate)
    {
        this.mRate = rate;
    }
    
    public String getRate()
    {
        return mRate;
    }
    
    public void setPack(String pack)
    {
        this.mPack = pack;
    }
    
    public String getPack()
    {
        return mPack;
    }
    
    public void setQty(String qty)
    {
        this.mQty = qty;
    }
    
    public String getQty()
    {
        return mQty;
    }
    
    public void setSuppQty(String suppQty)
    {
        this.mSuppQty = suppQty;
    }
    
    public String getSuppQty()
    {
        return mSuppQty;
    }
    
    public void setRemarks(String remarks)
    {
        this.mRemarks = remarks;
    }
    
    public String getRemarks()
    {
        return mRemarks;
    }
    
}
