/*
 * Draws one ambient particle whose look, lifetime and motion come from the config read at
 * construction. The constructor fixes scale, lifetime, colour, target alpha and a random unit
 * direction. Each tick then ages the particle and picks an alpha path: the normal fade in and out,
 * or a fade of about 20 ticks once the particle has entered the player's safe zone. In SMOOTH mode
 * the tick also recomputes velocity from a speed that rises over the first half of life and falls
 * after it.
 */
package ap.engine.particle;

import ap.engine.config.APConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class ModernParticle extends class_4003 {
    private final APConfig config;
    private final int lifeTimeTicks;
    private final float targetAlpha;
    private double dirX;
    private double dirY;
    private double dirZ;
    private double currentSpeedScalar = 0;
    /**
     * Once set, this flag is never cleared, so a particle that leaves the safe zone again still
     * finishes fading out.
     */
    private boolean isAvoidanceDying = false;
    private int avoidanceFadeTicks = 0;

    private static final int FADE_IN_DURATION = 20;

    public ModernParticle(class_638 world, double x, double y, double z, class_4002 spriteProvider) {
        super(world, x, y, z);
        this.config = APConfig.get();

        this.method_18140(spriteProvider);
        this.field_3862 = !config.passThroughBlocks;

        float baseScale = 0.125f;
        this.field_17867 = baseScale * (config.particleSize.ordinal() + 1);

        // SMOOTH uses the configured seconds at 20 ticks each, so 5 seconds gives 100 ticks.
        // Otherwise the lifetime is 80 plus a random value from 0 to 39 ticks.
        this.field_3847 = (config.movementMode == APConfig.MovementMode.SMOOTH) ?
                config.lifeTimeSeconds * 20 : 80 + this.field_3840.method_43048(40);

        this.lifeTimeTicks = this.field_3847;

        int color = config.particleColor;
        // Splits 0xRRGGBB into channels scaled to 0..1, so 0xFF8000 gives 1.0, about 0.502 and 0.
        this.field_3861 = ((color >> 16) & 0xFF) / 255.0f;
        this.field_3842 = ((color >> 8) & 0xFF) / 255.0f;
        this.field_3859 = (color & 0xFF) / 255.0f;
        this.targetAlpha = config.particleAlpha / 255.0f;

        if (config.smoothSpawn) {
            this.field_3841 = 0f;
        } else {
            this.field_3841 = this.targetAlpha;
        }

        // Each axis is drawn from -1 to 1 and the vector is then scaled to length 1. A vector of
        // near-zero length is left as drawn.
        this.dirX = (Math.random() * 2.0 - 1.0);
        this.dirY = (Math.random() * 2.0 - 1.0);
        this.dirZ = (Math.random() * 2.0 - 1.0);

        double len = Math.sqrt(this.dirX * this.dirX + this.dirY * this.dirY + this.dirZ * this.dirZ);
        if (len > 0.0001) {
            this.dirX /= len; this.dirY /= len; this.dirZ /= len;
        }

        double speedMultiplier = config.speedPercent / 50.0;
        if (config.movementMode == APConfig.MovementMode.SMOOTH) {
            this.field_3852 = 0;
            this.field_3869 = 0;
            this.field_3850 = 0;
        } else {
            double baseSpeed = 0.05 * speedMultiplier;
            this.field_3852 = this.dirX * baseSpeed;
            this.field_3869 = this.dirY * baseSpeed;
            this.field_3850 = this.dirZ * baseSpeed;
        }
    }

    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // Age increments inside the comparison. Once it reaches the maximum age, the particle is
        // marked dead and the tick ends.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        class_1657 player = class_310.method_1551().field_1724;
        // Without a player the tick stops after ageing, so the particle neither fades nor moves
        // but still dies at its maximum age.
        if (player == null) return;

        // Логика исчезновения в безопасной зоне вокруг игрока (плавная анимация)
        if (config.renderMode == APConfig.RenderMode.AVOIDANCE) {
            double safeRadiusSq = Math.pow(config.safeAreaRadius, 2);
            if (player.method_5649(this.field_3874, this.field_3854, this.field_3871) < safeRadiusSq) {
                isAvoidanceDying = true;
            }
        }

        if (isAvoidanceDying) {
            handleAvoidanceDeath();
        } else {
            handleNormalAlpha();
        }

        if (config.movementMode == APConfig.MovementMode.SMOOTH) {
            handleSmoothMovement();
        }

        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
    }

    private void handleNormalAlpha() {
        // Age has already been incremented, so here it runs from 1 to the lifetime. With alpha
        // 145/255 (about 0.569), age 10 gives half of that. With a lifetime of 100, age 90 gives
        // (100 - 90) / 20 = 0.5 of it and age 100 gives 0.
        if (config.smoothSpawn && this.field_3866 < FADE_IN_DURATION) {
            float progress = (float)this.field_3866 / FADE_IN_DURATION;
            this.field_3841 = progress * targetAlpha;
        } else if (this.field_3866 > (this.lifeTimeTicks - 20)) {
            // Плавное угасание к концу жизни
            float fadeOutProgress = (this.lifeTimeTicks - this.field_3866) / 20f;
            this.field_3841 = fadeOutProgress * targetAlpha;
        } else {
            this.field_3841 = targetAlpha;
        }
    }

    private void handleAvoidanceDeath() {
        this.avoidanceFadeTicks++;

        // Плавно уменьшаем альфу до 0 за 20 тиков
        this.field_3841 = Math.max(0f, this.field_3841 - (targetAlpha / 20f));

        if (this.avoidanceFadeTicks >= 20 || this.field_3841 <= 0f) {
            this.method_3085();
        }
    }

    private void handleSmoothMovement() {
        double speedMultiplier = config.speedPercent / 50.0;
        if (speedMultiplier < 0.001) {
            this.field_3852 = 0; this.field_3869 = 0; this.field_3850 = 0;
            return;
        }
        // With a lifetime of 100 and speed 50%, ages 1 to 49 each add 0.005, peaking near 0.245.
        // Later ticks subtract the same amount until the clamp holds the speed at zero.
        int halfLife = this.lifeTimeTicks / 2;
        double accelerationRate = 0.005 * speedMultiplier;
        if (this.field_3866 < halfLife) currentSpeedScalar += accelerationRate;
        else {
            currentSpeedScalar -= accelerationRate;
            if (currentSpeedScalar < 0) currentSpeedScalar = 0;
        }
        this.field_3852 = this.dirX * currentSpeedScalar;
        this.field_3869 = this.dirY * currentSpeedScalar;
        this.field_3850 = this.dirZ * currentSpeedScalar;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }
}
