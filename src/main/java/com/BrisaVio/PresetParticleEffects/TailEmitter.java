package com.BrisaVio.PresetParticleEffects;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

import java.util.LinkedList;

/**
 * - A Tail Emitter wraps a particle emitter to create a trailing effect
 */
public class TailEmitter
{
    /**
     * Only the constructors take this lock. The setters and GetEmitterList below run without it.
     */
    Object lock = new Object();

    /**
     * This is the single emitter both constructors create. The color and size methods act on it
     * directly, while the other setters reach it through mList.
     */
    private ACS1Emitter particles;
    /**
     * Every bulk setter fans out over this list. After either constructor it holds exactly one
     * entry, particles.
     */
    private LinkedList<ACS1Emitter> mList;
    
    /// <summary>
    /// Creates a TailEmitter
    /// </summary>
    /// <param name="attachment">The primitive to attach the tail emitter (make sure the primitive is following the specific object you want to follow)</param>
    /// <param name="texture">The texture of the trailing particles</param>
    /// <param name="color1">The color of 1 of the trailing particles</param>
    /// <param name="color2">The color of the other trailing particle</param>
    /// <param name="life">The life of the trailing particles</param>
    public TailEmitter(ACS1Primitive attachment, String texture, ACS1Color color1, ACS1Color color2, int life)
    {
        synchronized(lock)
        {
            // The emitter starts at the attachment's center and is anchored to the primitive
            // further down. The third argument is 1 here and 20 in the Vector2 constructor.
            particles = new ACS1Emitter(attachment.GetCenter(), life, 1, texture, color1, 400);
        }

        synchronized(lock)
        {
            particles.SetParticleColorChanging(true);
            // Velocity scales with world height, so the tail keeps the same relative length on any
            // screen. A world height of 700 gives a y velocity of 10.
            particles.SetParticleVelocity(new Vector2(0, World.WorldHeight()/70f));
            particles.SetRotatingWithParentPrimitive(true);
            particles.SetEmitFrequency(2);
            particles.SetRandomSizes(2, 8);
            particles.SetParticlesPerEmit(3);
            // The emitter's default color goes into the cycle first, so particles run from it to
            // color2. AddColorToEndOfTail appends after color2.
            particles.AddColorToColorCycle(particles.GetDefaultColor());
            particles.AddColorToColorCycle(color2);
            // Anchors the emitter at CenterXMaxY of the primitive, so the tail follows it as it
            // moves and rotates.
            particles.SetAttachedToPrimitive(attachment, ACS1Emitter.AttachLocation.CenterXMaxY);
            particles.SetBlendingMode(ACS1Base.BlendingMode.Additive);
            mList = new LinkedList<ACS1Emitter>();
            mList.add(particles);
        }
    }

    /// <summary>
    /// Creates a TailEmitter
    /// </summary>
    /// <param name="Center">The center of the trailing particles</param>
    /// <param name="texture">The texture of the trailing particles</param>
    /// <param name="color1">The color of one of the trailing particles</param>
    /// <param name="color2">The color of the other trailing particle</param>
    /// <param name="life">The life of the trailing particles</param>
    public TailEmitter(Vector2 Center, String texture, ACS1Color color1, ACS1Color color2, int life)
    {
            
        synchronized(lock)
        {
            particles = new ACS1Emitter(Center, life, 20, texture, color1, 400);
        }

        synchronized(lock)
        {
            particles.SetParticleColorChanging(true);
            // The free-standing variant divides by 50 rather than 70, so its particles move
            // faster. A world height of 700 gives 14 instead of 10.
            particles.SetParticleVelocity(new Vector2(0, World.WorldHeight()/50f));
            particles.SetRotatingWithParentPrimitive(true);
            particles.SetEmitFrequency(2);
            particles.SetRandomSizes(2, 8);
            particles.SetParticlesPerEmit(3);
            particles.AddColorToColorCycle(particles.GetDefaultColor());
            particles.AddColorToColorCycle(color2);
            // No primitive is attached in this variant. The emitter stays at Center unless
            // SetAttachedPrimitive is called later.
            particles.SetBlendingMode(ACS1Base.BlendingMode.Additive);
            mList = new LinkedList<ACS1Emitter>();
            mList.add(particles);
        }
    }

    /// <summary>
    /// Adds a color onto the tail emitter's color list so that the particles have a motifed/changing color set, rather than a basic color
    /// </summary>
    /// <param name="c">The color to use</param>
    public void AddColorToEndOfTail(ACS1Color c) {particles.AddColorToColorCycle(c);}
    /// <summary>
    /// Sets the size of the particles on the tail effect
    /// </summary>
    public void SetTailSize(float sizeFrom, float sizeTo) {particles.SetRandomSizes(sizeFrom, sizeTo);particles.SetSizeChangingRandom(sizeFrom,sizeTo);}

    /// <summary>
    /// Removes the last position defined in the color list
    /// </summary>
    public void RemoveColorFromEndOfTail() {particles.RemoveLastColorFromCycle();}
            

    /// <summary>
    /// If the particle system is emitting or not
    /// </summary>
    public void SetEmitting(boolean isEmitting)
    {
        // Each setter applies the value to every emitter in mList. num is read once, so emitters
        // added to the list during the loop are not reached.
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetEmitting(isEmitting);
        }
    }

    /// <summary>
    /// Adds particles to the particle system
    /// </summary>
    public void AddParticles(int ammt)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).AddParticles(ammt);
        }
    }

    /// <summary>
    /// Removes particles from the particle system
    /// </summary>
    public void RemoveParticles(int ammt)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).RemoveParticles(ammt);
        }
    }

    /// <summary>
    /// Sets the particle amount of the particle system
    /// </summary>
    public void SetParticleAmount(int ammt)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetParticleAmount(ammt);
        }
    }

    /// <summary>
    /// Returns the list that holds all the emitters
    /// </summary>
    public LinkedList<ACS1Emitter> GetEmitterList()
    {
        // Returns the live list, not a copy. Emitters added or removed through it are included in
        // every later bulk call.
        return mList;
    }

    /// <summary>
    /// Sets the blending mode of the system
    /// </summary>
    public void SetBlendingMode(ACS1Base.BlendingMode mode)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetBlendingMode(mode);
        }
    }

    /// <summary>
    /// Sets the number of particles that will be emitted at any given time
    /// </summary>
    public void SetParticlesPerEmit(int numParticles)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetParticlesPerEmit(numParticles);
        }
    }

    /// <summary>
    /// If the particles will share the same position in the color cycle
    /// </summary>
    public void SetParticleUnifiedColorChanging(boolean isTrue)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetParticleUnifiedColorChange(isTrue);
        }
    }

    /// <summary>
    /// Sets whether the particles will run through the list of color settings set up
    /// </summary>
    public void SetParticleColorChanging(boolean isChanging)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetParticleColorChanging(isChanging);
        }
    }

    /// <summary>
    /// Sets whether (if an attached primitive is assigned) if the particles will rotate in their initial spawn or follow the parent's rotation amount
    /// </summary>
    public void SetRotationWithParent(boolean isRotating)
    {          
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetRotatingWithParentPrimitive(isRotating);
        }
    }

    /// <summary>
    /// Sets the velocity of the particles from the emit point
    /// </summary>
    public void SetParticleVelocity(Vector2 velo)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetParticleVelocity(velo);
        }
    }

    /// <summary>
    /// The location in relation to the attached primitive that will attach the particle emitter
    /// </summary>
    public void SetAttachmentPoint(ACS1Emitter.AttachLocation location)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetAttachmentLocation(location);
        }
    }

    /// <summary>
    /// Sets another parent for the particle system to stick to
    /// </summary>
    public void SetAttachedPrimitive(ACS1Primitive p)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            // Keeps each emitter's current attach location and swaps only the parent primitive.
            mList.get(i).SetAttachedToPrimitive(p, mList.get(i).GetAttachLocation());
        }
    }

    /// <summary>
    /// Sets the scatter rate of the particles
    /// </summary>
    public void SetParticleScatter(float scatterAmmt)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).SetParticleScatter(scatterAmmt);
        }
    }

    /// <summary>
    /// Causes the particle system to have the particles move toward a point
    /// </summary>
    /// <param name="centerPt">The center point to slowly move the particles toward</param>
    /// <param name="moveSpeed">The speed of the particles</param>
    /// <param name="stopDistance">The distance away from the center point before the particle stops moving</param>
    public void TrackParticlesTowardsPoint(Vector2 centerPt, int moveSpeed, int stopDistance)
    {
        int num = mList.size();
        for(int i = 0;i<num;i++)
        {
            mList.get(i).TrackParticlesTowardsPoint(centerPt, moveSpeed, stopDistance);
        }
    }
}
