// Stand-in for the game's sprite provider: the texture ids of one particle type.
package net.minecraft;

import java.util.List;

public record class_4002(List<String> textures) {
}
