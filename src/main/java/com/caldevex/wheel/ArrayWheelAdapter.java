package com.caldevex.wheel;

import android.content.Context;
import android.util.Log;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T>  extends AbstractWheelTextAdapter{

    // items
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);

        //Setting items
        this.items = items;
       Log.e("wheel", "ArrayWheelAdapter");
    }

    /**
     * Returns null for any index outside 0 to length minus 1. CharSequence items are returned as
     * they are, and any other item is converted with toString().
     */
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
