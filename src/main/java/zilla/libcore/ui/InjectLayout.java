package zilla.libcore.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout of a screen (value) and its options menu (menu; 0 = no menu).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectLayout {
    int value();

    /**
     * Resource ids are never 0, so 0 cannot clash with a real menu.
     */
    int menu() default 0;
}
