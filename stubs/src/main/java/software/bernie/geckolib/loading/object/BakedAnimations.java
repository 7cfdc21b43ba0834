// Stand-in for GeckoLib's BakedAnimations: the animations of one animation file, by name.
package software.bernie.geckolib.loading.object;

import java.util.*;
import software.bernie.geckolib.animation.*;

public record BakedAnimations(Map<String, Animation> animations) {
}
