package pub.zilla.validzilla.an;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method called when validation passes: one without parameters for ValiZilla.vali(target), one
 * taking int... for ValiZilla.vali(target, orders).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ValiSuccess {
}
