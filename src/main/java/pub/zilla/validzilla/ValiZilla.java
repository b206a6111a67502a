/*
 * Validation runs by reflection in a few steps. vali goes to check, which asks rules for the
 * annotated fields of the target and its superclasses, filtered by the given orders and sorted by
 * order. check then reads each layout's text and sets or clears its error. callSuccess searches
 * the same class chain for a @ValiSuccess method whose parameters fit the overload used, and
 * invokes the first one found.
 */
package pub.zilla.validzilla;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import pub.zilla.validzilla.an.NotNull;
import pub.zilla.validzilla.an.Reg;
import pub.zilla.validzilla.an.ValiSuccess;

/**
 * Validates the TextInputLayout fields of a target by their @NotNull and @Reg rules, in rule order.
 * The first rule that fails shows its error on its field and ends the run; a field whose rule
 * passes has its error cleared. When all pass, the target's @ValiSuccess method with the matching
 * parameters is called.
 */
public class ValiZilla {

    /**
     * Runs every rule; on success calls the @ValiSuccess method without parameters.
     */
    public static void vali(Object target) {
        if (check(target, null)) {
            callSuccess(target, null);
        }
    }

    /**
     * Runs only the rules whose order is listed; on success calls the @ValiSuccess method taking
     * int..., with the orders.
     */
    public static void vali(Object target, int... orders) {
        if (check(target, orders)) {
            callSuccess(target, orders);
        }
    }

    private static boolean check(Object target, int[] orders) {
        // Rules arrive sorted by order, so the errors of rules before a failing one are cleared,
        // while rules after it keep whatever error they showed before.
        for (Rule rule : rules(target, orders)) {
            TextInputLayout layout = rule.layout(target);
            // A layout without an EditText is treated as having empty text, so a @NotNull rule on
            // it fails.
            String text = layout.getEditText() == null ? "" : layout.getEditText().getText().toString();
            // Pattern.matches needs the whole text to match, e.g. reg "\\d+" fails on "12a" even
            // though "12" occurs in it.
            boolean passed = rule.reg == null ? !TextUtils.isEmpty(text) : Pattern.matches(rule.reg, text);
            if (!passed) {
                // error holds a string resource id, resolved through the layout's own context.
                layout.setError(layout.getContext().getString(rule.error));
                return false;
            }
            layout.setError(null);
        }
        return true;
    }

    private static List<Rule> rules(Object target, int[] orders) {
        List<Rule> rules = new ArrayList<>();
        // Climbs from the runtime class up to, but not including, Object, so annotated fields
        // declared in superclasses also count.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                NotNull notNull = field.getAnnotation(NotNull.class);
                // A field carrying both annotations yields two rules, and each is kept or dropped
                // by its own order.
                if (notNull != null && listed(notNull.order(), orders)) {
                    rules.add(new Rule(field, notNull.order(), notNull.error(), null));
                }
                Reg reg = field.getAnnotation(Reg.class);
                if (reg != null && listed(reg.order(), orders)) {
                    rules.add(new Rule(field, reg.order(), reg.error(), reg.reg()));
                }
            }
        }
        // Collections.sort is stable, so rules with equal order keep the order they were collected
        // in: subclass fields before superclass fields, and for one field @NotNull before @Reg.
        Collections.sort(rules, new Comparator<Rule>() {
            @Override
            public int compare(Rule a, Rule b) {
                return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
            }
        });
        return rules;
    }

    private static boolean listed(int order, int[] orders) {
        // A null orders selects every rule. An empty array selects none, so check passes at once
        // and the int... success method is called.
        if (orders == null) {
            return true;
        }
        for (int o : orders) {
            if (o == order) {
                return true;
            }
        }
        return false;
    }

    private static void callSuccess(Object target, int[] orders) {
        // Subclass methods are searched first. Only the first annotated method with fitting
        // parameters is invoked; if none fits, nothing is called.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(ValiSuccess.class) == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                // A parameter declared as int... compiles to int[], which is what this test
                // matches.
                boolean matches = orders == null ? params.length == 0
                        : params.length == 1 && params[0] == int[].class;
                if (matches) {
                    // The orders array is wrapped as a single argument so that reflection passes
                    // it as the int[] parameter rather than spreading it.
                    invoke(method, target, orders == null ? new Object[0] : new Object[]{orders});
                    return;
                }
            }
        }
    }

    private static void invoke(Method method, Object target, Object[] args) {
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the method's own exception: a RuntimeException is rethrown as it is, and
            // anything else is wrapped in a RuntimeException.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Rule {
        final Field field;
        final int order;
        final int error;
        final String reg;

        Rule(Field field, int order, int error, String reg) {
            this.field = field;
            this.order = order;
            this.error = error;
            this.reg = reg;
        }

        TextInputLayout layout(Object target) {
            try {
                field.setAccessible(true);
                // Throws ClassCastException if the annotated field does not hold a
                // TextInputLayout.
                return (TextInputLayout) field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
