package pub.zilla.validzilla.an;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Rule: the field's text is not empty; error is the string shown when it is, order the rule's
 * place among the target's rules.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
    /**
     * String resource id shown on the layout when the text is empty.
     */
    int error();

    /**
     * Lower orders run first; vali(target, orders) selects rules by this value.
     */
    int order();
}
