package com.BrisaVio.PresetParticleEffects;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

import java.util.LinkedList;

/**
 * Initializes an explosion effect with three layers: fire, black smoke, and gray smoke.
 *
 */
public class BombEmitter {

    /**
     * Three layers: particles is the fire, particles2 the black smoke, particles3 the gray smoke.
     */
    private ACS1Emitter particles;
    private ACS1Emitter particles2;
    private ACS1Emitter particles3;
    private LinkedList<ACS1Emitter> mList;

    /**
     * Initialize the explosion effect attached to a primitive.
     * @param attachment The primitive to follow.
     * @param texture The texture for the particles.
     * @param color1 The inner explosion effect.
     * @param color2 The middle explosion effect.
     * @param color3 The outside explosion effect.
     */
    public BombEmitter(ACS1Primitive attachment, String texture, ACS1Color color1, ACS1Color color2, ACS1Color color3) {
        // All three layers start at the primitive's center and are attached to it further down, so
        // they follow it afterwards.
        particles = new ACS1Emitter(attachment.GetCenter(), 150, 40, texture, color1, 18);
        particles2 = new ACS1Emitter(attachment.GetCenter(), 150, 40, texture, color2, 18);
        particles3 = new ACS1Emitter(attachment.GetCenter(), 150, 40, texture, color3, 18);

        //First layer - the fire
        particles.SetRandomParticleVelocity(new Vector2(-15,-15), new Vector2(15, 15));
        particles.SetRotatingWithParentPrimitive(true);
        particles.SetEmitFrequency(1);
        // Sizes scale with world width: if WorldMax().X is 100, fire particles range from 1 to 5
        // and scatter by 2.
        particles.SetRandomSizes(1, World.WorldMax().X / 20);
        particles.SetParticlesPerEmit(8);
        particles.SetParticleScatter(World.WorldMax().X / 50);
        particles.SetEmittingOnFullRelease(false);
        particles.AddColorToColorCycle(color1);

        //second layer (black smoke)
        particles2.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles2.SetRotatingWithParentPrimitive(true);
        particles2.SetEmitFrequency(1);
        particles2.SetEmittingOnFullRelease(false);
        // The smoke layers are drawn larger (width / 18) than the fire (width / 20). Black smoke
        // scatters wider than the fire and moves slower (±5 against ±15).
        particles2.SetRandomSizes(1, World.WorldMax().X / 18);
        particles2.SetParticlesPerEmit(5);
        particles2.SetParticleScatter(World.WorldMax().X / 20);
        particles2.AddColorToColorCycle(color2);

        //Third layer (gray smoke)
        particles3.SetRandomParticleVelocity(new Vector2(-10,-10), new Vector2(10, 10));
        particles3.SetRotatingWithParentPrimitive(true);
        particles3.SetEmitFrequency(1);
        particles3.SetRandomSizes(1, World.WorldMax().X / 18);
        particles3.SetParticlesPerEmit(4);
        particles3.SetParticleScatter(World.WorldMax().X / 15);
        particles3.SetEmittingOnFullRelease(false);
        particles3.AddColorToColorCycle(color3);

        // All three layers follow the primitive's center point, not an edge.
        particles.SetAttachedToPrimitive(attachment, ACS1Emitter.AttachLocation.CenterXCenterY);
        particles.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        particles2.SetAttachedToPrimitive(attachment, ACS1Emitter.AttachLocation.CenterXCenterY);
        particles2.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        particles3.SetAttachedToPrimitive(attachment, ACS1Emitter.AttachLocation.CenterXCenterY);
        particles3.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        // The list order is fire, black smoke, gray smoke, and GetEmitterList exposes that order.
        mList = new LinkedList<>();
        mList.add(particles);
        mList.add(particles2);
        mList.add(particles3);
    }

    /**
     * Initialize the explosion effect attached to a point.
     *
     * @param Center The location to follow.
     * @param texture The texture for the particles.
     * @param color1 The inner explosion effect.
     * @param color2 The middle explosion effect.
     * @param color3 The outside explosion effect.
     */
    public BombEmitter(Vector2 Center, String texture, ACS1Color color1, ACS1Color color2, ACS1Color color3) {
        // These are the same layers as the primitive overload, but nothing attaches them, so all
        // three stay at Center.
        particles = new ACS1Emitter(Center, 150, 40, texture, color1, 50);
        particles2 = new ACS1Emitter(Center, 150, 40, texture, color2, 50);
        particles3 = new ACS1Emitter(Center, 150, 40, texture, color3, 50);

        //First layer - the fire
        particles.SetRandomParticleVelocity(new Vector2(-15,-15), new Vector2(15, 15));
        particles.SetRotatingWithParentPrimitive(true);
        particles.SetEmitFrequency(1);
        particles.SetRandomSizes(1, World.WorldMax().X / 20);
        particles.SetParticlesPerEmit(8);
        particles.SetParticleScatter(World.WorldMax().X / 50);
        particles.SetEmittingOnFullRelease(false);
        particles.AddColorToColorCycle(color1);

        //second layer (black smoke)
        particles2.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles2.SetRotatingWithParentPrimitive(true);
        particles2.SetEmitFrequency(1);
        particles2.SetEmittingOnFullRelease(false);
        particles2.SetRandomSizes(1, World.WorldMax().X / 18);
        particles2.SetParticlesPerEmit(5);
        particles2.SetParticleScatter(World.WorldMax().X / 20);
        particles2.AddColorToColorCycle(color2);

        //Third layer (gray smoke)
        particles3.SetRandomParticleVelocity(new Vector2(-10,-10), new Vector2(10, 10));
        particles3.SetRotatingWithParentPrimitive(true);
        particles3.SetEmitFrequency(1);
        particles3.SetRandomSizes(1, World.WorldMax().X / 18);
        particles3.SetParticlesPerEmit(4);
        particles3.SetParticleScatter(World.WorldMax().X / 15);
        particles3.SetEmittingOnFullRelease(false);
        particles3.AddColorToColorCycle(color3);

        particles.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        particles2.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        particles3.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        mList = new LinkedList<>();
        mList.add(particles);
        mList.add(particles2);
        mList.add(particles3);
    }

    /**
     * Sets whether to emit particles or not.
     *
     * @param isEmitting Whether to emit or not.
     */
    public void SetEmitting(boolean isEmitting){
        int num = mList.size();
        for(int i = 0; i < num; i++){
            mList.get(i).SetEmitting(isEmitting);
        }
    }

    /**
     *
     * @return The linked list of emitters
     */
    public LinkedList<ACS1Emitter> GetEmitterList() {
        // This returns the live list, not a copy, so emitters added or removed through it change
        // what every method below reaches.
        return mList;
    }

    /**
     * Sets the blend mode of the particles.
     *
     * @param mode The mode to blend with.
     */
    public void SetBlendingMode(ACS1Base.BlendingMode mode) {
        int num = mList.size();
        for(int i = 0; i < num; i++){
            mList.get(i).SetBlendingMode(mode);
        }
    }

    /**
     * Adds particles to the draw amount.
     *
     * @param ammt The amount of particles to insert.
     */
    public void AddParticles(int ammt) {
        // Each layer receives ammt, so AddParticles(10) adds 30 particles in total.
        int num = mList.size();
        for(int i = 0; i < num;i++){
            mList.get(i).AddParticles(ammt);
        }
    }

    /**
     * Decreases the amount of particles. Erases oldest particles first.
     *
     * @param ammt The amount of particles to erase.
     */
    public void RemoveParticles(int ammt){
        // Each layer loses ammt, so three times ammt in total.
        int num = mList.size();
        for(int i = 0; i < num;i++){
            mList.get(i).RemoveParticles(ammt);
        }
    }
    /**
     * Sets the particle amount to be an exact amount. Erases oldest particles first.
     *
     * @param ammt The exact amount of particles.
     */
    public void SetParticleAmount(int ammt){
        int num = mList.size();
        for(int i = 0; i < num;i++){
            mList.get(i).SetParticleAmount(ammt);
        }
    }

    /**
     * Sets the amount of particles to release per particle emit.
     *
     * @param numParticles The amount of particles to release at a time.
     */
    public void SetParticlesPerEmit(int numParticles) {
        // This replaces the per-layer counts of 8, 5 and 4 with one value for all three layers.
        int num = mList.size();
        for(int i = 0; i < num;i++){
            mList.get(i).SetParticlesPerEmit(numParticles);
        }
    }

    /**
     * Triggers the explosion effect.
     */
    public void Trigger(){
        // This has the same effect as SetEmitting(true).
        int num = mList.size();
        for(int i = 0; i < num;i++){
            mList.get(i).SetEmitting(true);
        }
    }
}
