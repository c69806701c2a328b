package com.BrisaVio.Internal;

import com.BrisaVio.ACS1Base;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

/**
 *	ACS1Emitter.java
 *	The ACS1Emitter class provides the ability to generate individual
 *	ACS1Particle objects for use in particle systems such as waterfalls,
 *	explosions, clouds, fires, campfires, you name it!
 *	
 *	Emitters support a wide variety of effects such as color cycling, texture variation,
 *	attachments to other primitives, so they can move along with the 
 *	other primitive and much more all from within a single class. 
 *
 */
public class ACS1Emitter extends ACS1Primitive
{	

	/// Variables and Methods that relate to, or change the attachments of the Emitter ///
	///////////////////////////////////////////////////////////////////////////////////////
	protected ACS1Primitive mAttachedPrimitive;	
	/**
	 * The part of the attached primitive where particles are released: its center until
	 * SetAttachmentLocation says otherwise.
	 */
	protected AttachLocation mAttachLoc = AttachLocation.CenterXCenterY;
	
	/**
	 * Defines on what part of the attached primitive to start the particle release.
	 * 
	 * @param loc	The point of the attached primitive where particles should be released.
	 * 
	 */
	public void SetAttachmentLocation(AttachLocation loc) { 
		mAttachLoc = loc; 
	} 
	/**
	 * Gets the Attachment Location for this Emitter
	 * 
	 * @return The attachment location
	 **/
	public AttachLocation GetAttachLocation() { 
		return mAttachLoc; 
	}
	/**
	 * Available attachment locations
	 * 
 	*	@see SetAttachmentLocation 
	*/
	public enum AttachLocation {
	        CenterXMaxY,
	        CenterXMinY,
	        MaxXCenterY,
	        MinXCenterY,
	        CenterXCenterY
	}
	
	/**
	 *  Attaches the Emitter to a Primitive
	 * @param p
	 * @param loc
	 */
	public void SetAttachedToPrimitive(ACS1Primitive p, AttachLocation loc)
	{
		this.mAttachedPrimitive = p;
		this.mAttachLoc = loc;
		
		// Dead particles are updated too, so pooled particles already follow the new primitive
		// when they are released.
		for(ACS1Particle px : this.mParticleList)
			px.SetAttachedPrimitive(p);
		
		for(ACS1Particle cx : this.mDeadParticleList)
			cx.SetAttachedPrimitive(p);
	}
	/**
	 * Gets the primitive that the Emitter is attached to
	 * @return 
	 */
	public ACS1Primitive GetAttachedPrimitive()
	{
		return mAttachedPrimitive;
	}
	/**
	 * Shifts the travelled distance of every live particle by the given offset.
	 */
	protected void AdjustByX(float X) {
		// Only live particles are shifted; particles in the dead pool keep their travelled
		// distance.
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i++)
		{
			this.mParticleList.get(i).mTotalTravelled.X += X;
		}
	}
	protected void AdjustByY(float Y) {
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i++)
		{
			this.mParticleList.get(i).mTotalTravelled.Y += Y;
		}
	}
	protected void AdjustBy(Vector2 pos)
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i++)
		{
			this.mParticleList.get(i).mTotalTravelled.X += pos.X;
			this.mParticleList.get(i).mTotalTravelled.Y += pos.Y;
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////
	/// Variables and Methods that handle color changing along sets of ACS1Colors	///
	///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Variables used for Color Cycling.
	 */
	//Stores a list of colors to cycle through
	protected LinkedList<ACS1Color> mColorCycle;
	//The amount colors should change by every update
	private float mRChangeAmount = -999.0f;
	private float mGChangeAmount = -999.0f;
	private float mBChangeAmount = -999.0f;
	//The number of ticks before the particle color changes to the next in the cycle (it is a ticker)
	protected int mColorTicksRemaining;
	//The current color in the cycle
	private int mCurrentColor;
	//The remainders left after the color changes occur, these are added onto the next color change.
	private float mRedRemainder;
	private float mGreenRemainder;
	private float mBlueRemainder;
	//Makes all of the particles color change at the same tick
	protected boolean mUnifiedColorCycle;
	//True if particles change colors over their lifetime, false otherwise
	private boolean mColorChanging;
	
	/**
	 * Makes all particles change colors together along the emitter's color cycle 
	 * (AddColorToColorCycle/RemoveColorFromColorCycle), turning off per-particle color changes.
	 * @param isTrue Currently unused.
	 */
	public void SetParticleUnifiedColorChange( boolean isTrue )
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).SetColorChanging(false);
		}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mDeadParticleList.get(i).SetColorChanging(false);
		}

		mColorChanging = false;
		mUnifiedColorCycle = true;
	}
	/**
	 * Adds a color onto the cycle
	 * @param c The color object to add on.
	 */
	public void AddColorToColorCycle( ACS1Color c )
	{
		int num = this.mParticleList.size();
		
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).AddColorToCycle(c);
		}
		
		num = this.mDeadParticleList.size();
		
		for(int i = 0; i < num; i ++)
		{
			this.mDeadParticleList.get(i).AddColorToCycle(c);
		}
		// The emitter keeps its own copy, so later changes to c do not alter its cycle.
		mColorCycle.add(new ACS1Color(c));
	}
	
	/**
	 * Removes a color from the cycle.
	 * @param c The color object to remove.  
	 */
	public void RemoveColorFromColorCycle( ACS1Color c )
	{
		int num = this.mParticleList.size();
		
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).RemoveCycleColor(c);
		}
		
		num = this.mDeadParticleList.size();
		
		for(int i = 0; i < num; i ++)
		{
			this.mDeadParticleList.get(i).RemoveCycleColor(c);
		}		
		
		// contains and remove match by equals. The list holds the copies made in
		// AddColorToColorCycle, not the caller's objects.
		if(mColorCycle.contains(c))
			mColorCycle.remove(c);
	}
	/**
	 * Remove the last added color from the cycle. 
	 */
	public void RemoveLastColorFromCycle( )
	{       
		int num = this.mParticleList.size();
		
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).RemoveLastCycleColor();
		}	
        
		num = this.mDeadParticleList.size();
		
		for(int i = 0; i < num; i ++)
		{
			this.mDeadParticleList.get(i).RemoveLastCycleColor();
		}	
		
		if(mColorCycle.size() > 0 )
			mColorCycle.removeLast();
	}
	
	/**
	 * Retrieves a color from the cycle list
	 * 
	 * @param num The color to retrieve, starting from 0.
	 * @return The color selected or <b>null</b> for an invalid color.
	 * 
	 */
	public ACS1Color GetParticleCycleColor( int num )
	{
		// This returns the emitter's stored copy, so changing the returned color changes the cycle
		// itself.
		return ((num < mColorCycle.size() && num >= 0)? mColorCycle.get(num): null);
	}
	/**
	 * Sets whether the particle should change colors over its lifetime 
	 * @see RemoveColorFromColorCycle
	 * @see AddColorToColorCycle
	 * @param isChanging The new value to set.
	 */
	public void SetParticleColorChanging( boolean isChanging )
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).SetColorChanging(isChanging);
		}
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mDeadParticleList.get(i).SetColorChanging(isChanging);
		}	
		
		mColorChanging = isChanging;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////
	/// Variables and Methods that handle Random Sizing of Particles In Some Way	///
	///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Variables used for random sizes.
	 */
	private float mRandomSizeFrom;
	private float mRandomSizeTo;
	private boolean mUsedRandomSizes = false;
	/**
	 * Sets each particle to a specific size.
	 * @param size The size to set.
	 */
	public void SetSizes( float size )
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).SetRadius(size);
		}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mDeadParticleList.get(i).SetRadius(size);
    	}
		
		mDefaultSize = size;
	}
	
	/**
	 * Sets all of the particles in this emitter to a random size between from and to inclusive.
	 * @param from The minimum size to set.
	 * @param to The maximum size to set.
	 */
	public void SetRandomSizes( float from, float to )
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			try
			{
				this.mParticleList.get(i).SetRadius(ACS1Base.RandomFloat(from, to));
			}
			catch( Exception e)
			{}
    	}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			try
			{
				this.mDeadParticleList.get(i).SetRadius(ACS1Base.RandomFloat(from, to));
			}
			catch( Exception e)
			{}
    	}
		mUsedRandomSizes = true;
		mRandomSizeFrom = from;
		mRandomSizeTo = to;
	}
	private boolean mRandomSizeChanging;
	private float mRandomSizeChangeTo;
	private float mRandomSizeChangeFrom;
	/**
	 * Changes the size of each particle to a single specific size at the end of its lifetime.
	 * @param to The size to change to
	 */
	public void SetSizeChangingConstant( float to )
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).SetChangeSizeOverTime(to);
		}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mDeadParticleList.get(i).SetChangeSizeOverTime(to);
		}
		// -100 marks a constant target size for AddParticles to replay.
		mRandomSizeChangeFrom = -100;
		mRandomSizeChangeTo = to;
		mRandomSizeChanging = true;
	}
	/**
	 * Changes the size of each particle to a size within a random range at the end of its lifetime.
	 * @param from The minimum size
	 * @param to The maximum size 
	 */
	public void SetSizeChangingRandom( float from, float to )
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).SetChangeSizeOverTime(ACS1Base.RandomFloat(from, to));
		}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mDeadParticleList.get(i).SetChangeSizeOverTime(ACS1Base.RandomFloat(from, to));
		}
		mRandomSizeChangeFrom = from;
		mRandomSizeChangeTo = to;
		mRandomSizeChanging = true;
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	/// Variables and Methods that relate directly to the Actual Particle System	   ///
	///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets whether the Emitter releases new particles.
	 * @param emitting The value to set for emit.
	 */
	public void SetEmitting( boolean emitting )
	{
		mIsEmitting = emitting;
	}
	/**
	 * @return Whether the Emitter is emitting any new particles.
	 */
	public boolean IsEmitting()
	{
		return mIsEmitting;
	}
	/**
	 * Sets whether or not the individual emitted particles should rotate with their parent (attached) primitive.
	 * @param isRotating The the new value that the rotation should be set to.
	 */
	public void SetRotatingWithParentPrimitive( boolean isRotating )
	{
		this.mRotatingWithParentPrimitive = isRotating;
		
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).mRotatingWithParentPrimitive = isRotating;
		}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mDeadParticleList.get(i).mRotatingWithParentPrimitive = isRotating;
		}		
	}
	
	/**
	 * Gets whether or not the individual emitted particles should rotate with their parent (attached) primitive.
	 * @see SetRotatingWithParentPrimitive
	 * @return Whether particles should rotate with their parent or not.
	 */
	public boolean IsRotatingWithParentPrimitive()
	{
		return this.mRotatingWithParentPrimitive;
	}
	protected boolean mRotatingWithParentPrimitive;
	/**
	 * The range used for random particle velocities.
	 */
	private Vector2 mRandomVelocityFrom,
					mRandomVelocityTo;
	/**
	 * Sets a random velocity for particles in this emitter.
	 * @param from The minimum velocity that can be set
	 * @param to The maximum velocity that can be set.
	 */
	public void SetRandomParticleVelocity( Vector2 from, Vector2 to)
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mParticleList.get(i).SetVelocity( new Vector2( ACS1Base.RandomFloat(from.X, to.X),  ACS1Base.RandomFloat(from.Y, to.Y)  ));
    	}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mDeadParticleList.get(i).SetVelocity(  new Vector2( ACS1Base.RandomFloat(from.X, to.X),  ACS1Base.RandomFloat(from.Y, to.Y)  )  );
    	}
		mRandomVelocityFrom.Clone(from);
		mRandomVelocityTo.Clone(to);
		mUsedRandomVelocity = true;
	}
	
	/**
	 * Sets the velocity of every particle in this emitter
	 * @param vel The velocity to set to each particle in this emitter.
	 */
	public void SetParticleVelocity( Vector2 vel )
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).SetVelocity(vel);
		}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mDeadParticleList.get(i).SetVelocity(vel);
    	}
		
		this.mDefaultVelocity.Clone(vel);
	}
	
	/**
	 * Sets the ending velocity of each particle that is changing its velocity over time
	 * @param endVelocity The value to set
	 */
	public void SetParticleEndVelocity(Vector2 endVelocity)
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).SetSpeedOfVelocityChangeOverTime(endVelocity);
		}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mDeadParticleList.get(i).SetSpeedOfVelocityChangeOverTime(endVelocity);
    	}
		
		// This shares mRandomVelocityTo with SetRandomParticleVelocity, so the end velocity also
		// becomes the upper bound for random velocities given to particles added later.
		this.mRandomVelocityTo.Clone(endVelocity);
	}
	
	/**
	 * Sets each particle in the Emitter's velocity to change over a span of time. In otherwords, there will be a Starting velocity, and an ending velocity.
	 * When the particle starts, it will have the velocity supplied, and at the end there will be a desired end velocity/
	 * Linear change.
	 * 
	 * @param isChanging Set to True to enable, False to disable.
	 */
	public void SetParticleVelocityChangeOverTime(boolean isChanging)
	{
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
		{
			this.mParticleList.get(i).SetChangingVelocityOverTime(isChanging);
		}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mDeadParticleList.get(i).SetChangingVelocityOverTime(isChanging);
    	}
		
		// This flag also makes AddParticles reapply the random velocity range whenever it adds
		// particles in the color-cycle path.
		this.mUsedRandomVelocity = isChanging;
	}
	
	/**
	 * Sets whether the emitter keeps emitting once its pool of dead particles runs short.
	 * @param emitOnFullRelease If FALSE, emitting stops when there are not enough dead particles left for an emission.  If TRUE, new particles are created instead.
	 */
	public void SetEmittingOnFullRelease(boolean emitOnFullRelease)
	{
		// The flag is stored inverted: true here means emitting stops when the dead pool is too
		// small.
		mStopEmittingOnFullRelease = !emitOnFullRelease;
	}
	
	/**
	 * Whether or not the emitter keeps emitting once its pool of dead particles runs short. 
	 */
	public boolean IsEmittingOnFullRelease()
	{
		return !this.mStopEmittingOnFullRelease;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////
	/// Variables and Methods that relate directly to the Actual Particle System	   ///
	///////////////////////////////////////////////////////////////////////////////////
	/**
	 * The particle scatter is how far the particles can spawn away from their release point.
	 * (this is much different from their movement scatter, so don't get them confused)
	 */
	protected float mScatter = 0.0f;
	/**
	 * Sets how far the particles can spawn away from their release location.
	 */
	public void SetParticleScatter( float num )
	{
		mScatter = num;
	}
	
	/**
	 * Gets how far the particles can spawn away from their release location.
	 */
	public float GetParticleScatter( )
	{
		return mScatter;
	}
	
	/**
	 * Sets the amount of particles in the Emitter. 
	 * This is a convenience method, the same function can be run using the Add/Remove particle methods.
	 * 
	 * @param ammt The ammount to set.
	 * 
	 */
	public void SetParticleAmount( int ammt )
	{
		int num = ammt - (this.mParticleList.size() + this.mDeadParticleList.size());
		
		// A negative amount is ignored and leaves both lists unchanged.
		if( ammt >= 0)
		{
			if( num > 0)
			{
				AddParticles( num );
			}
			else if( num < 0 )
			{
				// This shrinks from the live list first and takes from the dead list only once the
				// live list is empty. With 3 live, 4 dead and an amount of 5, two live particles
				// are removed.
				for(int i = num; i < 0; i ++)
				{
					if( this.mParticleList.size() > 0 )
						this.mParticleList.removeLast();
					else
						this.mDeadParticleList.removeLast();
				}
			}
		}
	}

	
	/**
	 * Adds particles onto this emitter. This is a convenience method, the same function
	 * can be run using the SetParticleAmount method with a larger value.
	 *	@param num -> The amount of particles to add onto this Emitter.
	 */
	public void AddParticles( int num )
	{
		if( num > 0  )
		{ 
			if( this.mColorCycle != null && this.mColorCycle.size() > 0)
			{
				int j;
				ACS1Particle p;
				
				int cycleSz = this.mColorCycle.size();
				
				for(int i = 0; i < num; i ++)
				{
					p = new ACS1Particle( mCenter, mDefaultSize, mDefaultLife, mDefaultTexture);
					this.mDeadParticleList.add(p);
					
					p.SetVelocity(mDefaultVelocity);
					p.SetBlendingMode(ACS1Base.BlendingMode.Additive);
					// In the color-cycle path, every call below re-randomizes velocity and size
					// for all particles in both lists, not just the new one, and it does so once
					// for each particle added. Adding 3 particles runs each of these passes 3
					// times.
					p.SetEmitter(this);
					p.SetDeadList(mDeadParticleList);
					p.SetLiveList(mParticleList);
					p.SetAttachedPrimitive(mAttachedPrimitive);
					if(this.mUsedRandomVelocity)
						SetRandomParticleVelocity( mRandomVelocityFrom, mRandomVelocityTo);
					
					
					if(this.mUsedRandomSizes)
						SetRandomSizes( this.mRandomSizeFrom, this.mRandomSizeTo);
					
					if(this.mRandomSizeChanging)
					{
						// -100 is the marker left by SetSizeChangingConstant. A random range that
						// starts at exactly -100 is therefore replayed as a constant size.
						if(this.mRandomSizeChangeFrom == -100)
							SetSizeChangingConstant(this.mRandomSizeChangeTo);
						else
							SetSizeChangingRandom(this.mRandomSizeChangeFrom, this.mRandomSizeChangeTo);
					}

					// The new particle gets every color already on the emitter's cycle, in the
					// same order.
					for(j = 0; j < cycleSz; j ++)
						p.AddColorToCycle(mColorCycle.get(j));
					p.SetColorChanging(mColorChanging);
				}
				
				return;
			}
			
			for(int i = 0; i < num; i ++ )
			{
				ACS1Particle p = new ACS1Particle( mCenter, mDefaultSize, mDefaultLife, mDefaultTexture);
				this.mDeadParticleList.add(p);
				
				p.SetVelocity(mDefaultVelocity);
				p.SetBlendingMode(ACS1Base.BlendingMode.Additive);
				p.SetEmitter(this);
				
				p.SetColor(mDefaultColor);
				
				p.SetDeadList(mDeadParticleList);
				p.SetLiveList(mParticleList);
				p.SetAttachedPrimitive(mAttachedPrimitive);
			}
		}	
	}
	
	/**
	 * Removes a specified number of particles..
	 * @param num The number of particles to remove.
	 */
	public void RemoveParticles( int num )
	{
		if( num > 0)
		{
			// Asking for more particles than exist clears only the live list; the dead list is
			// left as it is.
			if( this.mParticleList.size() + this.mDeadParticleList.size() - num < 0)
				this.mParticleList.clear();
			else
			{
				for(int i = 0; i < num; i ++)
				{
					if(this.mParticleList.size() > 0 ) 
						this.mParticleList.removeLast();
					else
						this.mDeadParticleList.removeLast();
				}
			}
		}	
	}
	
	/**
	 * Sets the amount of particles to spawn per Emission
	 * 
	 * @param numParticles 	The number to set.
	 */
	public void SetParticlesPerEmit( int numParticles )
	{
		mParticlesPerEmit = numParticles;
	}
	/**
	 * Gets the number of particles this Emitter emits at a time
	 * @return Number of particles per emission.
	 */
	public int GetParticlesPerEmit()
	{
		return mParticlesPerEmit;
	}
	/**
	 * Sets the amount of ticks in between each emit of particles.
	 * 
	 * @param freq 	The amount of ticks between each emission release. 
	 */
	public void SetEmitFrequency( int freq )
	{
		mEmitFrequency = freq;
		// The countdown is reset as well, so the first emission after this call comes a full
		// interval later.
		mCurrTicks = freq;
	}
	
	/**
	 * Gets the amount of ticks in between each emit of particles.
	 * 
	 * @returns The number of ticks between Emissions.
	 */
	public int GetEmitFrequency( )
	{
		return mEmitFrequency;
	}
	/**
	 * Sets the default particle life to the value of life.
	 * @param life The lifetime to set, in ticks.
	 */
	public void SetInitialLife( int life )
	{
		mDefaultLife = life;
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mParticleList.get(i).SetLife(life);
    	}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mDeadParticleList.get(i).SetLife(life);
    	}	
	}
	
	/**
	 * Gets the default particle life.
	 * @return The default lifetime, in ticks.
	 */
	public int GetInitialLife( )
	{
		return mDefaultLife;
	}
	
	/**
	 * Sets the initial particle size
	 * 
	 * @param size The size of all of the particles in the Emitter.
	 * 
	 */
	public void SetInitialSize( float size )
	{
		mDefaultSize = size;
		int num = this.mParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mParticleList.get(i).mRadius = size;
    	}
		
		num = this.mDeadParticleList.size();
		for(int i = 0; i < num; i ++)
    	{
			this.mDeadParticleList.get(i).mRadius = size;
    	}
	}
	
	/**
	 * Gets the initial particle size
	 * 
	 * @return The default size of the particles in this emitter
	 * 
	 */
	public float GetInitialSize( )
	{
		return mDefaultSize;
	}
	
	/**
	 * Sets the default texture of all new/created particles.
	 * @param texName The string of the texture name for new particles.
	 * 
	 */
	public void SetDefaultTexture( String texName )
	{
		mDefaultTexture = texName; 
	}
	
	/**
	 * Gets the string of the texture name for all newly created particles.
	 * @return The name of the default texture.
	 * 
	 */
	public String GetDefaultTexture()
	{
		return mDefaultTexture;
	}
	
	/**
	 * Sets the default particle color
	 * 
	 * @param color	The color of the particle to set
	 * 
	 */
	public void SetDefaultColor( ACS1Color color )
	{
		mDefaultColor = color;
	}
	
	/**
	 * Gets the default particle color
	 * 
	 * @return The default color of the particle to set
	 * 
	 */
	public ACS1Color GetDefaultColor()
	{
		return mDefaultColor;
	}
	
	/**
	 * Holds whether an Emitter is Emitting or not. It is set to false when emitting is stopped on full release
	 * and there are not enough dead particles left for an emission.
	 *  
	 * To re-enable Emission, set this back to TRUE. 
	 */
	protected boolean mIsEmitting = true;
	/**
	 * Defines how many ticks remain before the next emission.
	 */
	protected int mCurrTicks = 0;
	
	/**
	 *	Defines how many particles out of the dead list to "spawn"
	 */
	protected int mParticlesPerEmit;	
	
	/**
	 * 	The velocity of new particles
	 */
	protected Vector2 mDefaultVelocity;
	
	/**
	 * 	The ammount of ticks before the particle dies
	*/
	protected int mDefaultLife;
	
	/**
	 * 	The size of a default particle
	 */
	protected float mDefaultSize;
	
	/**
	 * 	The base color of the particles emitted
	 */
	protected ACS1Color mDefaultColor;
	
	/**
	 * 	The point of creation for any newly emitted particles
	 */
	protected Vector2 mParticleBirthLoc;
	
	/**
	 * 	List of dead particles
	 */
	protected LinkedList<ACS1Particle> mDeadParticleList;
	
	/**
	 * 	List of live particles
	 */
	protected LinkedList<ACS1Particle> mParticleList;
	
	/**
	 * 	The texture or texture map location of the texture for the default particle to use.
	 */
	protected String mDefaultTexture;
	
	/**
	 * Creates a Basic Emitter attached to a Primitive
	 * 
	 * @param attachment	 		The Primitive to which the Emitter should be attached/
	 * @param initialParticleLife	The initial lifetime of the particle being emitted.
	 * @param particleSize  		The initial size of the particle being emitted.
	 * @param defaultTex 			The default texture to assign to the particle being emitted.
	 * @param defaultTint 			The default color of the Primitive emitted.
	 * 
	 */
	public ACS1Emitter( ACS1Primitive attachment, int initialParticleLife, float particleSize, String defaultTex, ACS1Color defaultTint)
	{
		super(ACS1Base.PrimitiveType.Emitter);
		this.mCenter = new Vector2();
		mAttachedPrimitive = attachment;
		// The center is copied from the attachment once. Emit reads the primitive's current center
		// instead, so this copy is used only as the birth point of new pooled particles.
		mCenter.Clone(attachment.GetCenter());
		
		mParticleBirthLoc = new Vector2(); 
		mDefaultVelocity = new Vector2();
		mDefaultLife = initialParticleLife;
		mDefaultSize = particleSize; 
		mDefaultTexture = defaultTex;
		mDefaultColor = defaultTint;
		
		mParticlesPerEmit = 1;
		
		mDeadParticleList = 
						new LinkedList<ACS1Particle>();
		mParticleList = 
						new LinkedList<ACS1Particle>();
		
				
		// The emitter registers for updates before its remaining fields are set.
		AddEmitterToUpdateSet();
		mEmitFrequency = 1;
		// This calls the base version on purpose. The override in this class would also take the
		// emitter back out of the update set it just joined.
		super.RemoveFromAutoDrawSet();
		
		mBlendMode = ACS1Base.BlendingMode.Additive;
		mCurrTicks = mEmitFrequency;
		
		this.mColorCycle = new LinkedList<ACS1Color>();
		mRandomVelocityFrom = new Vector2();
		mRandomVelocityTo = new Vector2();
	}
	/**
	 * Creates a Basic Emitter attached to a Primitive, with a pool of unused particles.
	 * 
	 * @param attachment	 		The Primitive to which the Emitter is attached.
	 * @param initialParticleLife	The initial lifetime of the particle being emitted.
	 * @param particleSize  		The initial size of the particle being emitted.
	 * @param defaultTex 			The default texture to assign to the particle being emitted.
	 * @param defaultTint 			The default color of the Primitive emitted.
	 * @param numParticles			The number of unused particles to create in the Emitter object.
	 * 
	 * The Emission method takes the next unused particle for use in the particle system.
	 */
	public ACS1Emitter( ACS1Primitive attachment, int initialParticleLife, float particleSize, String defaultTex, ACS1Color defaultTint, int numParticles)
	{
		super(ACS1Base.PrimitiveType.Emitter);
		this.mCenter = new Vector2();
		mAttachedPrimitive = attachment;
		mCenter.Clone(attachment.GetCenter());
		
		mParticleBirthLoc = new Vector2(); 
		mDefaultVelocity = new Vector2();
		mDefaultLife = initialParticleLife;
		mDefaultSize = particleSize; 
		mDefaultTexture = defaultTex;
		mDefaultColor = defaultTint;
		
		mParticlesPerEmit = 1;
		
		mDeadParticleList = 
						new LinkedList<ACS1Particle>();
		mParticleList = 
						new LinkedList<ACS1Particle>();

		for(int i = 0; i < numParticles; i ++ )
		{
			ACS1Particle p = new ACS1Particle( mCenter, mDefaultSize, mDefaultLife, mDefaultTexture);
			this.mDeadParticleList.add(p);
			p.SetAttachedPrimitive(attachment);
			p.SetVelocity(mDefaultVelocity);
		    p.SetColor(mDefaultColor);
		    p.SetBlendingMode(ACS1Base.BlendingMode.Additive);
		    p.SetEmitter(this);
		    
			p.SetDeadList(mDeadParticleList);
		    p.SetLiveList(mParticleList);
		}
		
		AddEmitterToUpdateSet();
		mEmitFrequency = 1;
		super.RemoveFromAutoDrawSet();
		
		mBlendMode = ACS1Base.BlendingMode.Additive;
		mCurrTicks = mEmitFrequency;
		
		this.mColorCycle = new LinkedList<ACS1Color>();
		mRandomVelocityFrom = new Vector2();
		mRandomVelocityTo = new Vector2();
	}
	
	/**
	 * Creates a basic Emitter class at the given center
	 * 
	 * @param center				The emitter's origin.
	 * @param initialParticleLife	The life to set each particle in the emitter.
	 * @param particleSize			The size to set each particle.
	 * @param defaultTex			The string name of the default texture by which particles should be drawn.
	 * @param defaultTint			The color to set each particle.
	 * 
	 */
	public ACS1Emitter( Vector2 center, int initialParticleLife, float particleSize, String defaultTex, ACS1Color defaultTint)
	{
		super(ACS1Base.PrimitiveType.Emitter);
		this.mCenter = new Vector2();
		this.mCenter.Clone(center);
		
		mParticleBirthLoc = new Vector2(); 
		mDefaultVelocity = new Vector2();
		mDefaultLife = initialParticleLife;
		mDefaultSize = particleSize; 
		mDefaultTexture = defaultTex;
		mDefaultColor = new ACS1Color(defaultTint);
		
		mParticlesPerEmit = 1;
		
		mDeadParticleList = 
						new LinkedList<ACS1Particle>();
		mParticleList = 
						new LinkedList<ACS1Particle>();
		
				
		AddEmitterToUpdateSet();
		// Emitters built at a point emit every 100 ticks by default; emitters attached to a
		// primitive emit every tick.
		mEmitFrequency = 100;
		super.RemoveFromAutoDrawSet();
		
		mBlendMode = ACS1Base.BlendingMode.Additive;
		mCurrTicks = mEmitFrequency;
		
		this.mColorCycle = new LinkedList<ACS1Color>();
		// Only the point-based constructors seed the color tick budget here. Otherwise it is first
		// set when CycleColors computes its rates.
		mColorTicksRemaining = this.mDefaultLife; 
		
		mRandomVelocityFrom = new Vector2();
		mRandomVelocityTo = new Vector2();
	}
	
	public ACS1Emitter( Vector2 center, int initialParticleLife, float particleSize, String defaultTex, ACS1Color defaultTint, int numParticles)
	{
		super(ACS1Base.PrimitiveType.Emitter);
		this.mCenter = new Vector2();
		this.mCenter.Clone(center);
		
		mParticleBirthLoc = new Vector2(); 
		mDefaultVelocity = new Vector2();
		mDefaultLife = initialParticleLife;
		mDefaultSize = particleSize; 
		mDefaultTexture = defaultTex;
		mDefaultColor = new ACS1Color( defaultTint);
		
		mParticlesPerEmit = 1;
		
		mDeadParticleList = 
						new LinkedList<ACS1Particle>();
		mParticleList = 
						new LinkedList<ACS1Particle>();
		

		for(int i = 0; i < numParticles; i ++ )
		{
			ACS1Particle p = new ACS1Particle( mCenter, mDefaultSize, mDefaultLife, mDefaultTexture);
			this.mDeadParticleList.add(p);
			
			p.SetVelocity(mDefaultVelocity);
		    p.SetColor(mDefaultColor);
		    p.SetBlendingMode(ACS1Base.BlendingMode.Additive);
		    p.SetEmitter(this);
		    
			p.SetDeadList(mDeadParticleList);
		    p.SetLiveList(mParticleList);
			
		}
		
		AddEmitterToUpdateSet();
		mEmitFrequency = 100;
		super.RemoveFromAutoDrawSet();
		
		mBlendMode = ACS1Base.BlendingMode.Additive;
		mCurrTicks = mEmitFrequency;
		
		this.mColorCycle = new LinkedList<ACS1Color>();
		mColorTicksRemaining = this.mDefaultLife; 
		
		mRandomVelocityFrom = new Vector2();
		mRandomVelocityTo = new Vector2();
	}
	
	/**
	 * Marks the emitter for drawing and adds it to the update set.
	 */
	@Override
	public void AddToAutoDrawSet()
	{
		// Drawing and updating are tied together for an emitter: turning drawing on also registers
		// it for updates.
		mToDraw = true;
		AddEmitterToUpdateSet();
	}
	
	@Override
	public void AddToAutoDrawSet( int drawPriority )
	{
		mToDraw = true;
		AddEmitterToUpdateSet(drawPriority);
	}
	
	/**
	 * Stops drawing the emitter and removes it from the update set.
	 */
	@Override
	public void RemoveFromAutoDrawSet()
	{
		// Turning drawing off also stops updates, so particles freeze and no further emissions
		// happen.
		mToDraw = false;
		RemoveEmitterFromUpdateSet();
	}
	
	protected boolean mToDraw = true;
	
	protected int mEmitFrequency = 1;
	
	private boolean mUsedRandomVelocity = false;
	
	private boolean mStopEmittingOnFullRelease = false;
	
	/////////////////////////////////Color Change Methods//////////////////////////////
	/**
	 * Removes all of the colors in the cycle.
	 */
	public void ClearCycleColors( )
	{
		mColorCycle.clear();
		
		int len = this.mParticleList.size();
		for(int i = 0; i < len; i ++)
    	{
			this.mParticleList.get(i).ClearCycle();
    	}
		len = this.mDeadParticleList.size();
		for(int i = 0; i < len; i ++)
    	{
			this.mDeadParticleList.get(i).ClearCycle();
    	}
	}
	private void CycleColors()
	{
		// This runs only once a unified cycle is on and holds at least one color. Otherwise the
		// shared color falls back to the default color.
		if(mUnifiedColorCycle && this.mColorCycle.size() > 0)
		{
			//Verification of CurrentColor to prevent IndexOutOfBounds Errors
			if(mCurrentColor >= mColorCycle.size()) mCurrentColor = 0;
			
			//Temp Color variables to help comprehension of the code.
			ACS1Color curColor = this.mColorCycle.get(mCurrentColor),
			 nextColor;

			if( mCurrentColor == (mColorCycle.size() - 1))
			{
				nextColor = mColorCycle.getFirst();
			}
			else
			{
				nextColor = mColorCycle.get(mCurrentColor + 1);
			}
			
			//The Actual Color Change Code
			//###### RED ######
			if( mRChangeAmount <= -999.0f) 
			{
				// Each color of the cycle gets an equal share of the life, at least one tick, and the
				// rates reach the next color in that many ticks. Worked example: with a life of 100
				// and 3 colors, the tick budget is 100 / 3 = 33 in integer division, and going from
				// R 0 to R 200 changes R by about 6.06 per tick.
				mColorTicksRemaining = Math.max(1, this.mDefaultLife / mColorCycle.size());
				mRChangeAmount =  ((float) nextColor.R - curColor.R) / mColorTicksRemaining;
			}
			
			// Only the whole part of the rate is added each tick, and the fraction builds up here.
			// For a rate of 1.5, the remainder goes 0.5, then 1.0 (not yet above 1), then 1.5. On
			// that third tick one extra unit is added and 0.5 is kept.
			mRedRemainder += mRChangeAmount - (int) mRChangeAmount;
			
			// The test is strict, so a remainder of exactly 1.0 or -1.0 waits one more tick before
			// it is applied.
			if( mRedRemainder > 1.0f|| mRedRemainder < -1.0f)
			{
				mColor.R += (int) mRedRemainder;
				mRedRemainder -= (int) mRedRemainder;
			}
			
			mColor.R += (int) mRChangeAmount;
			
			//###### GREEN ######
			if( mGChangeAmount <= -999.0f) 
			{
				mGChangeAmount =  ((float) nextColor.G - curColor.G) / mColorTicksRemaining ;
			}
			
			mGreenRemainder += mGChangeAmount - (int) mGChangeAmount;
			
			if( mGreenRemainder > 1.0f|| mGreenRemainder < -1.0f)
			{
				mColor.G += (int) mGreenRemainder;
				mGreenRemainder -= (int) mGreenRemainder;
			}
			
			mColor.G += (int) mGChangeAmount;
			
			//###### BLUE ######
			if( mBChangeAmount <= -999.0f) 
			{
				mBChangeAmount =  ((float) nextColor.B - curColor.B) / mColorTicksRemaining;
			}
			mBlueRemainder += mBChangeAmount - (int) mBChangeAmount;
			
			if( mBlueRemainder > 1.0f|| mBlueRemainder < -1.0f)
			{
				mColor.B += (int) mBlueRemainder;
				mBlueRemainder -= (int) mBlueRemainder;
			}
			
			mColor.B += (int) mBChangeAmount;	
			
			mColorTicksRemaining --;
			//Move on to the next color once every channel is within 4 of it, or the ticks run out.
			if( (mColor.B <= nextColor.B + 4 && mColor.B >= nextColor.B - 4
				 				     && mColor.G <= nextColor.G + 4 &&
				 				mColor.G >= nextColor.G - 4 && mColor.R <= nextColor.R + 4 && mColor.R >= nextColor.R - 4)
				 				|| mColorTicksRemaining <= 0)
			{
				if( mColor.G < 0) mColor.G = 0;
				if( mColor.B < 0) mColor.B = 0;
				if( mColor.R < 0) mColor.R = 0;
				
				// This snaps exactly onto the target color, so the rounding drift from the integer
				// steps does not carry into the next segment.
				mColor.SetColor(nextColor);
				// The index can go past the end here; the check at the top of the next call wraps
				// it back to 0.
				mCurrentColor++;
				
				// The next call computes the tick budget and rates of the next segment.
				mRChangeAmount = -999.0f;
				mGChangeAmount = -999.0f;
				mBChangeAmount = -999.0f;
			}
		}
		else
		{
			mColor = mDefaultColor;
		}
		
	}	

	
	/////////////////////////////Methods for Update Set/////////////////////////////
	protected void AddEmitterToUpdateSet()
	{
		smDrawHelper.AddEmitter(this);
	}
	
	
	protected void AddEmitterToUpdateSet(int drawPriority)
	{
		smDrawHelper.AddEmitter(this, drawPriority);
	}
	
	protected void RemoveEmitterFromUpdateSet()
	{
		smDrawHelper.RemoveEmitter(this);
	}
	
	
	
	/////////////////////////////OverRider Methods/////////////////////////////////////////////////////////////
	
	/**
	 * Makes sure enough dead particles are available, then releases the next ones 
	 * at the attachment location (or the emitter center).
	 */
	protected void Emit()
	{
		//Check to make sure there are enough particles to Emit
		//If there are not, create as many as there are required in this emitter.
		
		if( this.mDeadParticleList.size() < this.mParticlesPerEmit && mStopEmittingOnFullRelease )
		{
			// Emission is switched off here instead of growing the pool, and nothing is released.
			// The flag stays false until SetEmitting(true) is called again.
			this.mIsEmitting = false;
			return;
		}
		else if( this.mDeadParticleList.size() < this.mParticlesPerEmit )
			this.AddParticles(this.mParticlesPerEmit);
		
		for(int i = 0; i < mParticlesPerEmit; i ++)
		{
			// Each pass reads whatever particle is currently at the head of the dead list.
			ACS1Particle p = this.mDeadParticleList.getFirst();
			float X = 0,
				Y = 0;
		
			if( this.mAttachedPrimitive != null )
			{
				switch( this.mAttachLoc )
				{
					case CenterXMaxY:
						// The scatter offset is drawn separately for each axis from [-mScatter,
						// mScatter]. The birth points therefore fill a square of side 2 * mScatter
						// around the chosen edge point.
						X += (this.mAttachedPrimitive.mCenter.X + ACS1Base.RandomFloat(-this.mScatter, this.mScatter));
						// GetHeight()/2 places the point on the top edge. CenterXMinY subtracts it
						// instead to use the bottom edge.
						Y += (this.mAttachedPrimitive.mCenter.Y + this.mAttachedPrimitive.GetHeight()/2 + ACS1Base.RandomFloat(-mScatter, this.mScatter));
						break;
					case CenterXMinY:
						X += (this.mAttachedPrimitive.mCenter.X + ACS1Base.RandomFloat(-this.mScatter, this.mScatter));
						Y += (this.mAttachedPrimitive.mCenter.Y - this.mAttachedPrimitive.GetHeight()/2 + ACS1Base.RandomFloat(-mScatter, this.mScatter));
						break;
					case MaxXCenterY:
						X += (this.mAttachedPrimitive.mCenter.X + this.mAttachedPrimitive.GetWidth()/2 + ACS1Base.RandomFloat(-this.mScatter, this.mScatter));
						Y += (this.mAttachedPrimitive.mCenter.Y + ACS1Base.RandomFloat(-mScatter, this.mScatter));
						break;
					case MinXCenterY:
						X += (this.mAttachedPrimitive.mCenter.X - this.mAttachedPrimitive.GetWidth()/2 + ACS1Base.RandomFloat(-this.mScatter, this.mScatter));
						Y += (this.mAttachedPrimitive.mCenter.Y + ACS1Base.RandomFloat(-mScatter, this.mScatter));
						break;
					case CenterXCenterY:
						X += (this.mAttachedPrimitive.mCenter.X + ACS1Base.RandomFloat(-this.mScatter, this.mScatter));
						Y += (this.mAttachedPrimitive.mCenter.Y + ACS1Base.RandomFloat(-mScatter, this.mScatter));
						break;
				}
				this.mParticleBirthLoc.X = X;
				this.mParticleBirthLoc.Y = Y;
		
				p.Release( this.mParticleBirthLoc);
			}
			else
			{
				// Without an attached primitive, particles are released at the emitter's own
				// center and get no scatter.
				p.Release(mCenter);
			}
		}
	}
	
	public void TrackParticlesTowardsPoint( Vector2 centerPt, int movementSpeed, int stopDistance )
	{
		// Only live particles are steered; dead particles in the pool are left alone.
		for( ACS1Particle p : this.mParticleList )
		{
			p.TrackTowardsPoint( centerPt, movementSpeed, stopDistance );
		}
	}	
	
	protected void CallUpdate()
	{
		Update();
	}
	
	protected void Update()
	{
		if( this.mUnifiedColorCycle )
		{
			CycleColors();
		}
		
		if( this.mIsEmitting )
		{
			// This is a countdown. With a frequency of 3, Emit runs on every third Update. With a
			// frequency of 0 or less, it runs on every Update.
			mCurrTicks --;
		
			if(mCurrTicks <= 0)
			{
				Emit();
				mCurrTicks = mEmitFrequency;
			}
		
		
		}
		//Update and move each live particle.
		for(int i = 0; i < this.mParticleList.size(); i ++)
		{
			ACS1Particle p = this.mParticleList.get(i);
			
			if(  this.mUnifiedColorCycle )
			{	
				// In unified mode every live particle is given the emitter's shared color before
				// it updates.
				p.SetUnifiedColor(mColor);
			}
				
			p.Update();
			p.TravelPrimitive();
		}
	}

	protected void DrawAll( GL10 mGL )
	{
		if( this.mToDraw && this.mParticleList.size() > 0)
		{
			mDrawn = true;
			
			// If no texture is bound, 2D texturing is turned off for the untextured draws and
			// turned back on after the loop.
			boolean usesTexture = smDrawHelper.BindTexture(this);
			
			if( !usesTexture )
			{	
				mGL.glDisable( GL10.GL_TEXTURE_2D );
				
				// Additive blending adds each particle's color, scaled by its alpha, onto what is
				// already drawn.
				if( this.mBlendMode == ACS1Base.BlendingMode.Additive )
				 	mGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	
				int num = this.mParticleList.size();
				
				for(int i = 0; i < num; i ++)
				{
					ACS1Particle p = this.mParticleList.get(i);
					
					if( p != null )
					{
						if( p.IsAlive() )
						{
							mGL.glPushMatrix();	
							
							// Particles of a UI primitive are drawn from the identity matrix, in
							// screen space, ignoring the current view transform. The push and pop
							// keep that reset from affecting later draws.
							if( mAttachedPrimitive != null && mAttachedPrimitive.mIsUIPrimitive )
								mGL.glLoadIdentity();
							
							p.drawShape();
							
							mGL.glPopMatrix();
						}
					}
				}
				mGL.glEnable( GL10.GL_TEXTURE_2D );
			}
			else
			{
				if( mBlendMode == ACS1Base.BlendingMode.Additive )
					mGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE); 
				
				int num = this.mParticleList.size();
				
				for(int i = 0; i < num; i ++)
				{
					ACS1Particle p = this.mParticleList.get(i);
					
					if( p != null )
					{
						// An exception while drawing one particle is swallowed, so the remaining
						// particles are still drawn.
						try
						{
							if( p.IsAlive() )
							{
								mGL.glPushMatrix();
								
								if( this.mAttachedPrimitive != null && this.mAttachedPrimitive.mIsUIPrimitive )
									mGL.glLoadIdentity();
								
								p.draw();
								
								mGL.glPopMatrix();
							}
						}
						catch(Exception e)
						{
							
						}
					}
				}
			}
		}
		
		// The blend function is always restored to standard alpha blending, even when nothing was
		// drawn.
		mGL.glBlendFunc( GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA );
	}
	
	@Deprecated
	public void texturedSetDraw()
	{
	}
	
	
	@Override
	public void draw()
	{
	}
	
	
	@Override
	@Deprecated
	public void SetHeight( float height )
	{
		
	}
	
	@Override
	@Deprecated
	public void SetWidth( float width )
	{
		
	}

	 @Override
	 public void CreatePhysicsShape( BodyDef def )
	 {
		 
	 }
	
	
}
