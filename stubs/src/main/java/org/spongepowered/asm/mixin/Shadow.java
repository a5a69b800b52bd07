// Stand-in for Mixin's @Shadow: it also takes constructors, as newer Fabric Mixin does; javac takes this copy first.
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface Shadow {
    String prefix() default "shadow$";
    String[] aliases() default {};
    boolean remap() default true;
}
