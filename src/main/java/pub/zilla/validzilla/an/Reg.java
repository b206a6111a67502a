package pub.zilla.validzilla.an;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Rule: the field's whole text matches reg; error is the string shown when it does not, order the
 * rule's place among the target's rules.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Reg {
    /**
     * Java regex that must match the whole text, not a part of it.
     */
    String reg();

    int error();

    int order();
}
