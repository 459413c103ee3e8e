// Stand-in for AutoConfig's settings-screen hints; nothing reads them here.
package me.shedaniel.autoconfig.annotation;

public @interface ConfigEntry {
    @interface BoundedDiscrete {
        long min();

        long max();
    }

    @interface ColorPicker {
    }

    @interface Gui {
        @interface EnumHandler {
            EnumDisplayOption option();

            enum EnumDisplayOption { BUTTON }
        }

        @interface Tooltip {
        }
    }
}
