package com.BrisaVio.PresetParticleEffects;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

/**
 * Represents a collection of two emitters that form a fire effect.
 */
public class FireExplosionEmitter {
    /**
     * These are two layers with different emit frequencies (4 and 3), maximum sizes (25 and 15)
     * and scatter (3 and 5).
     */
    private ACS1Emitter particles;
    private ACS1Emitter particles2;
    private LinkedList<ACS1Emitter> mList;

    /**
     * Attaches the fire to the primitive.
     * <p>
     *     This follows the top of the primitive.
     * </p>
     * @param attachment The primitive to attach to.
     * @param texture The texture for the fire particles to represent
     */
    public FireExplosionEmitter(ACS1Primitive attachment, String texture) {
        // Both layers start at the primitive's center, and the attachment set further down moves
        // them.
        particles = new ACS1Emitter(attachment.GetCenter(), 150, 40, texture, ACS1Color.Red, 200);
        particles2 = new ACS1Emitter(attachment.GetCenter(), 150, 40, texture, ACS1Color.Red, 200);
        // Every overload passes Red as the starting tint, and the color cycles added below supply
        // the other colors.
        particles.SetParticleColorChanging(true);
        particles2.SetParticleColorChanging(true);

        //First layer - the fire
        particles.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles.SetRotatingWithParentPrimitive(true);
        particles.SetEmitFrequency(4);
        // Sizes are fixed numbers here, not scaled by world width as in BombEmitter.
        particles.SetRandomSizes(1, 25);
        particles.SetParticlesPerEmit(1);
        particles.SetParticleScatter(3);
        // This layer cycles Red, Yellow, OrangeRed, while the second starts from Yellow, so the
        // two layers begin on different colors.
        particles.AddColorToColorCycle(ACS1Color.Red);
        particles.AddColorToColorCycle(ACS1Color.Yellow);
        particles.AddColorToColorCycle(ACS1Color.OrangeRed);

        particles2.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles2.SetRotatingWithParentPrimitive(true);
        particles2.SetEmitFrequency(3);
        particles2.SetRandomSizes(1, 15);
        particles2.SetParticlesPerEmit(1);
        particles2.SetParticleScatter(5);
        particles2.AddColorToColorCycle(ACS1Color.Yellow);
        particles2.AddColorToColorCycle(ACS1Color.Orange);
        particles2.AddColorToColorCycle(ACS1Color.OrangeRed);

        // Both layers attach at CenterXMaxY, the point the class doc calls the top of the
        // primitive.
        particles.SetAttachedToPrimitive(attachment, ACS1Emitter.AttachLocation.CenterXMaxY);
        particles.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        particles2.SetAttachedToPrimitive(attachment, ACS1Emitter.AttachLocation.CenterXMaxY);
        particles2.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        mList = new LinkedList<>();
        mList.add(particles);
        mList.add(particles2);
    }
    /**
     * This places the fire at a fixed point with built-in colors. Nothing attaches the layers, so
     * they stay at Center, and both cycles end in White instead of OrangeRed.
     */
    public FireExplosionEmitter(Vector2 Center, String texture) {
        particles = new ACS1Emitter(Center, 150, 40, texture, ACS1Color.Red, 200);
        particles.SetParticleColorChanging(true);
        particles2 = new ACS1Emitter(Center, 150, 40, texture, ACS1Color.Red, 200);
        particles2.SetParticleColorChanging(true);

        //First layer - the fire
        particles.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles.SetRotatingWithParentPrimitive(true);
        particles.SetEmitFrequency(4);
        particles.SetRandomSizes(1, 25);
        particles.SetParticlesPerEmit(1);
        particles.SetParticleScatter(3);
        particles.AddColorToColorCycle(ACS1Color.Red);
        particles.AddColorToColorCycle(ACS1Color.Yellow);
        particles.AddColorToColorCycle(ACS1Color.White);

        particles2.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles2.SetRotatingWithParentPrimitive(true);
        particles2.SetEmitFrequency(3);
        particles2.SetRandomSizes(1, 15);
        particles2.SetParticlesPerEmit(1);
        particles2.SetParticleScatter(5);
        particles2.AddColorToColorCycle(ACS1Color.Yellow);
        particles2.AddColorToColorCycle(ACS1Color.Orange);
        particles2.AddColorToColorCycle(ACS1Color.White);

        particles.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        particles2.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        mList = new LinkedList<>();
        mList.add(particles);
        mList.add(particles2);
    }
    /**
     * Attaches the fire to the primitive.
     * <p>
     *     This follows the top of the primitive.
     * </p>
     * @param attachment The primitive to attach to.
     * @param texture The texture for the fire particles to represent
     * @param color1 The first color of the fire.
     * @param color2 The second color of the fire.
     * @param color3 The third color of the fire.
     */
    public FireExplosionEmitter(ACS1Primitive attachment, String texture, ACS1Color color1, ACS1Color color2, ACS1Color color3) {
        // This has the same layout as the first overload but uses caller colors and different
        // constructor counts: 40 and 50 in place of 150 and 200.
        particles = new ACS1Emitter(attachment.GetCenter(), 40, 40, texture, ACS1Color.Red, 50);
        particles.SetParticleColorChanging(true);
        particles2 = new ACS1Emitter(attachment.GetCenter(), 40, 40, texture, ACS1Color.Red, 50);
        particles2.SetParticleColorChanging(true);

        //First layer - the fire
        particles.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles.SetRotatingWithParentPrimitive(true);
        particles.SetEmitFrequency(4);
        particles.SetRandomSizes(1, 25);
        particles.SetParticlesPerEmit(1);
        particles.SetParticleScatter(3);
        // The first layer cycles color1, color2, color3, while the second cycles color2, color1,
        // color3, so the layers start on different colors.
        particles.AddColorToColorCycle(color1);
        particles.AddColorToColorCycle(color2);
        particles.AddColorToColorCycle(color3);

        particles2.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles2.SetRotatingWithParentPrimitive(true);
        particles2.SetEmitFrequency(3);
        particles2.SetRandomSizes(1, 15);
        particles2.SetParticlesPerEmit(1);
        particles2.SetParticleScatter(5);
        particles2.AddColorToColorCycle(color2);
        particles2.AddColorToColorCycle(color1);
        particles2.AddColorToColorCycle(color3);

        particles.SetAttachedToPrimitive(attachment, ACS1Emitter.AttachLocation.CenterXMaxY);
        particles.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        particles2.SetAttachedToPrimitive(attachment, ACS1Emitter.AttachLocation.CenterXMaxY);
        particles2.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        mList = new LinkedList<>();
        mList.add(particles);
        mList.add(particles2);
    }
    /**
     * Places the fire at a fixed point.
     * @param Center The X and Y value the fire is centered at
     * @param texture The name of the texture to use
     * @param color1 The first color of the fire.
     * @param color2 The second color of the fire.
     * @param color3 The third color of the fire.
     */
    public FireExplosionEmitter(Vector2 Center, String texture, ACS1Color color1, ACS1Color color2, ACS1Color color3) {
        // This is the fixed-point form of the caller-color overload. It is unattached, so both
        // layers stay at Center, and it passes 75 where the attached one passes 40.
        particles = new ACS1Emitter(Center, 75, 40, texture, ACS1Color.Red, 50);
        particles.SetParticleColorChanging(true);
        particles2 = new ACS1Emitter(Center, 75, 40, texture, ACS1Color.Red, 50);
        particles2.SetParticleColorChanging(true);

        //First layer - the fire
        particles.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles.SetEmitFrequency(4);
        particles.SetRandomSizes(1, 25);
        particles.SetParticlesPerEmit(1);
        particles.SetParticleScatter(3);
        particles.AddColorToColorCycle(color1);
        particles.AddColorToColorCycle(color2);
        particles.AddColorToColorCycle(color3);

        particles2.SetRandomParticleVelocity(new Vector2(-5,-5), new Vector2(5, 5));
        particles2.SetEmitFrequency(3);
        particles2.SetRandomSizes(1, 15);
        particles2.SetParticlesPerEmit(1);
        particles2.SetParticleScatter(5);
        particles2.AddColorToColorCycle(color2);
        particles2.AddColorToColorCycle(color1);
        particles2.AddColorToColorCycle(color3);

        particles.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        particles2.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        // The list order is the first layer, then the second, and GetEmitterList exposes that
        // order.
        mList = new LinkedList<>();
        mList.add(particles);
        mList.add(particles2);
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
     * @return The list of emitters included in this object.
     */
    public LinkedList<ACS1Emitter> GetEmitterList() {
        // This returns the live list rather than a copy, so changes made through it reach every
        // method below.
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
        int num = mList.size();
        for(int i = 0; i < num;i++){
            // Each of the two layers receives ammt, so AddParticles(10) adds 20 in total.
            mList.get(i).AddParticles(ammt);
        }
    }

    /**
     * Decreases the amount of particles. Erases oldest particles first.
     *
     * @param ammt The amount of particles to erase.
     */
    public void RemoveParticles(int ammt){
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
        int num = mList.size();
        for(int i = 0; i < num;i++){
            // One value replaces the per-layer count of 1 on both layers.
            mList.get(i).SetParticlesPerEmit(numParticles);
        }
    }
}
