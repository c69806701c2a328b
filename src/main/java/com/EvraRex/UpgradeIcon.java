/*
 * Base for 12x12 UI icons in the upgrade menu, each holding a cost and its text. Description puts
 * the three texts on label rectangles at draw layer 7. IsUpgradeable and Update both compare the
 * money board score with mCost, and subclasses supply Upgrade.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;

public abstract class UpgradeIcon extends ACS1Rectangle
{
    int mCost; 
    String mInfoText;  
    String mTowerInfo;
    String mSpecialText;
    String mTitleText;

    Level mLevelPtr;

    UpgradeIcon(Vector2 center,String tex,Level levelPtr)
    {    
        super(center,12,12,tex,false);    

        mCost = 0;
        SetAsUIPrimitive(true);  
        mLevelPtr = levelPtr;
    }  

    public void Description(ACS1Rectangle desc,ACS1Rectangle title,ACS1Rectangle special)
    {
        desc.SetLabel(mInfoText);
        desc.AddToAutoDrawSet(7);      

        title.SetLabel(mTitleText);
        title.AddToAutoDrawSet(7);      

        special.SetLabel(mSpecialText);
        special.AddToAutoDrawSet(7);

    }  
    public boolean IsUpgradeable()
    {
        // A score exactly equal to the cost counts as affordable.
        return (mLevelPtr.mMoneyBoard.GetScore() >= mCost);
    }

    public void Update()
    {   
        // When affordable, the new tint depends only on the current red channel: 255 gives green
        // and any other value gives white.
        if(mLevelPtr.mMoneyBoard.GetScore() < mCost)
        {
            SetTextureTintColor(ACS1Color.Red);
        }  
        else  
        {
            //Affordable: a tint with a red channel other than 255 is reset to white
            if(mTextureTintColor.R != 255)
            {
                SetTextureTintColor(ACS1Color.White);
            }  
            else  //Otherwise tint it green
            {
                SetTextureTintColor(ACS1Color.Green);
            }  
        }
    }  

    public abstract void Upgrade(Tower t,UpgradeMenu m);

}
