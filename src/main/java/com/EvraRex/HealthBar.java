/*
 * Draws a health bar sprite over one monster and picks one of 16 frames of a 4 x 4 sheet from the
 * monster's share of HP. Update keeps the bar on the monster while mVisTimer is positive and the
 * monster is drawn and not available, and removes it otherwise; the timer drops by one on every
 * call.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

class HealthBar extends ACS1Rectangle
{
	int mVisTimer;
	private Monstie mMons;
	public HealthBar(Monstie monstie,Level level)
	{

		super(new Vector2(monstie.GetCenterX(),monstie.GetCenterY()+monstie.GetHeight()/2.0f),level.GetTileMap().kTileSize*0.75f,World.WorldMax().Y/15.0f);
		mVisTimer = 0;
		mMons=monstie;
		SetTexture("hpbar");
		SetSpriteSheetUsed(true);
		SetSpriteSheetTexture(4, 4, 0);
		SetSpriteSheetCurrentFrame(15);
		RemoveFromAutoDrawSet();
	}
	public void UpdateHP()
	{


		float healthAmount=(mMons.mCurrHP/(float)(mMons.mMaxHP))*100.0f;
		//16 frames of animations,each frames is (100/16)% of the hp untill death.
		float percentPerFrame=100/16.0f;
		//tells us which frame to change to.
		float frame=Math.round(healthAmount/percentPerFrame)-1;
		if(frame<0)
			frame=0;//make 0 the minimum

		SetSpriteSheetCurrentFrame((int)frame);

	}
	public void Update()
	{
		if(!mMons.IsInAutoDrawSet()||mMons.IsAvailable()||mVisTimer<=0)
		{
			RemoveFromAutoDrawSet();

		}
		else if(!IsInAutoDrawSet()&&mMons.IsInAutoDrawSet()&&mVisTimer>0)
			AddToAutoDrawSet(4);
		if(IsInAutoDrawSet())
		{
			this.SetCenter(mMons.mCenter);

			mCenter.Y+=1f+(mMons.GetHeight()/2.0f);
		}
		mVisTimer--;
	}
}
