/*
 * Holds the user settings that AutoConfig saves as JSON and shows on its screen, with slider
 * bounds and button-cycled enums set by the annotations. The spawner fetches the current object on
 * every tick. Each particle fetches it once when built and keeps that reference for all its ticks.
 */
package ap.engine.config;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry.BoundedDiscrete;
import me.shedaniel.autoconfig.annotation.ConfigEntry.ColorPicker;
import me.shedaniel.autoconfig.annotation.ConfigEntry.Gui.EnumHandler;
import me.shedaniel.autoconfig.annotation.ConfigEntry.Gui.EnumHandler.EnumDisplayOption;
import me.shedaniel.autoconfig.annotation.ConfigEntry.Gui.Tooltip;

@Config(name = "ambientparticles")
public class APConfig implements ConfigData {

    @Tooltip public boolean particlesEnabled = true;
    @Tooltip @EnumHandler(option = EnumDisplayOption.BUTTON) public ParticleTypeSelection particleType = ParticleTypeSelection.STAR;
    @Tooltip @EnumHandler(option = EnumDisplayOption.BUTTON) public ParticleSize particleSize = ParticleSize.X4;
    @Tooltip @ColorPicker public int particleColor = 0xFFFFFF;
    @Tooltip @BoundedDiscrete(min = 0, max = 255) public int particleAlpha = 145;
    @Tooltip public boolean smoothSpawn = true;

    @Tooltip @BoundedDiscrete(min = 10, max = 100) public int density = 50;
    @Tooltip @BoundedDiscrete(min = 4, max = 30) public int spawnRadius = 15;
    @Tooltip @EnumHandler(option = EnumDisplayOption.BUTTON) public MovementMode movementMode = MovementMode.SMOOTH;
    /**
     * This flag is used twice: the spawner rejects points inside full solid blocks when it is off,
     * and particles collide with blocks only when it is off.
     */
    @Tooltip public boolean passThroughBlocks = true;
    /**
     * In the particle, speedPercent 50 becomes a multiplier of 1.0, 100 becomes 2.0 and 0 stops
     * all motion. lifeTimeSeconds only applies in SMOOTH movement mode.
     */
    @Tooltip @BoundedDiscrete(min = 0, max = 100) public int speedPercent = 50;
    @Tooltip @BoundedDiscrete(min = 2, max = 10) public int lifeTimeSeconds = 5;

    @Tooltip @EnumHandler(option = EnumDisplayOption.BUTTON) public RenderMode renderMode = RenderMode.AVOIDANCE;
    @Tooltip @BoundedDiscrete(min = 1, max = 10) public int safeAreaRadius = 5;

    public enum ParticleTypeSelection { STAR, BLOOM, HEART }
    public enum MovementMode { UNCONDITIONAL, SMOOTH }
    public enum RenderMode { UNCONDITIONAL, AVOIDANCE }
    /**
     * Particle scale is 0.125 times the ordinal plus one, so reordering these constants changes
     * sizes: X1 gives 0.125 and X4 gives 0.5.
     */
    public enum ParticleSize { X1, X2, X3, X4 }

    /**
     * Depends on the registration done in the mod initializer before any call.
     */
    public static APConfig get() {
        return AutoConfig.getConfigHolder(APConfig.class).getConfig();
    }
}
