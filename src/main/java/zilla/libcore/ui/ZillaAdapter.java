/*
 * Binds a list of models to rows by reflection. getView inflates the item layout only when no row
 * is recycled, builds a holder through its (View) constructor and stores it as the row's tag. On
 * every call it copies model field values into the holder's same-named TextView fields and then
 * runs the callback. setModelList replaces the whole list and notifies the view, and an item's id
 * is its position.
 */
package zilla.libcore.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over models of type T: each row is the item layout with a holder made through the
 * holder class's (View) constructor and kept as the row's tag. A holder TextView whose field name
 * matches a model field shows that field's value; the callback then finishes the row.
 */
public class ZillaAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final Class<?> holderClass;
    /**
     * Never null, because setModelList swaps a null list for an empty one, so getCount returns 0
     * instead of failing.
     */
    private List<T> modelList = new ArrayList<>();
    private IZillaAdapterCallback iZillaAdapterCallback;

    public interface IZillaAdapterCallback {
        void getView(int position, View convertView, ViewGroup parent);
    }

    public ZillaAdapter(Context context, int layoutId, Class<?> holderClass) {
        this.context = context;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    public void setModelList(List<T> modelList) {
        this.modelList = modelList == null ? new ArrayList<T>() : modelList;
        notifyDataSetChanged();
    }

    public void setiZillaAdapterCallback(IZillaAdapterCallback iZillaAdapterCallback) {
        this.iZillaAdapterCallback = iZillaAdapterCallback;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public T getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as the tag, so the holder constructor runs
            // once per inflated row.
            holder = convertView.getTag();
        }
        // Filling runs before the callback, so the callback can override any text set from the
        // model.
        fill(holder, getItem(position));
        if (iZillaAdapterCallback != null) {
            iZillaAdapterCallback.getView(position, convertView, parent);
        }
        return convertView;
    }

    private Object newHolder(View view) {
        try {
            // Only a constructor taking exactly one View is found; a non-static inner holder class
            // has an extra outer parameter and does not match.
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("holder " + holderClass.getName() + " needs a (View) constructor", e);
        }
    }

    private void fill(Object holder, T model) {
        if (model == null) {
            return;
        }
        // Only fields declared on the holder class itself are scanned, while model fields are also
        // looked up in the model's superclasses.
        for (Field holderField : holderClass.getDeclaredFields()) {
            Field modelField = findField(model.getClass(), holderField.getName());
            if (modelField == null) {
                continue;
            }
            try {
                holderField.setAccessible(true);
                Object view = holderField.get(holder);
                // Holder fields that are null or not TextViews are skipped. A null model value
                // shows as empty text; any other value shows as String.valueOf, e.g. an int 3
                // shows "3".
                if (view instanceof TextView) {
                    modelField.setAccessible(true);
                    Object value = modelField.get(model);
                    ((TextView) view).setText(value == null ? "" : String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        // Returns the nearest declaration, so a subclass field hides a superclass field with the
        // same name.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
