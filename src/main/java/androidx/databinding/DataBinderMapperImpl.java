/*
 * Maps inflated data-binding layouts to their binding classes. DataBindingUtil passes the root
 * view and the layout id. The root's tag, written into the layout by the binding compiler, must
 * match the expected layout name, or no binding is made. getLayoutId reverses this mapping from
 * tag to id, and convertBrIdToString gives the name of each binding variable id.
 */
package androidx.databinding;

import android.view.View;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.databinding.CardComputerAutoTvBindingImpl;
import ru.telvolin.mivivia_tv.databinding.CardComputerTvBindingImpl;
import ru.telvolin.mivivia_tv.databinding.CardGameTvBindingImpl;
import ru.telvolin.mivivia_tv.databinding.ComputersListItemBindingImpl;

/**
 * The mapper that the data-binding compiler writes for each app: DataBindingUtil asks it for the
 * binding of an inflated data-binding layout (the TV game and server cards, the phone computers
 * row). The layout's root tag must be the one the layout file sets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            // An untagged root means the view did not come from a data-binding layout, so this
            // fails loudly instead of returning null.
            throw new RuntimeException("view must have a tag");
        }
        // Both the id and the tag must match: card_game_tv taken from a folder other than
        // layout-television carries a different tag and falls through to null.
        if (layoutId == R.layout.card_game_tv && "layout-television/card_game_tv_0".equals(tag)) {
            return new CardGameTvBindingImpl(component, view);
        }
        if (layoutId == R.layout.card_computer_tv && "layout-television/card_computer_tv_0".equals(tag)) {
            return new CardComputerTvBindingImpl(component, view);
        }
        if (layoutId == R.layout.card_computer_auto_tv && "layout-television/card_computer_auto_tv_0".equals(tag)) {
            return new CardComputerAutoTvBindingImpl(component, view);
        }
        if (layoutId == R.layout.computers_list_item && "layout/computers_list_item_0".equals(tag)) {
            return new ComputersListItemBindingImpl(component, view);
        }
        // Null tells the caller that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the app's data-binding layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag) {
            case "layout-television/card_game_tv_0": return R.layout.card_game_tv;
            case "layout-television/card_computer_tv_0": return R.layout.card_computer_tv;
            case "layout-television/card_computer_auto_tv_0": return R.layout.card_computer_auto_tv;
            case "layout/computers_list_item_0": return R.layout.computers_list_item;
            // 0 stands for an unknown tag, because no resource id is 0.
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // The binding variables the bindings' setVariable takes: 1 "computer"
        // (ComputersListItemBindingImpl), 3 "model" (the TV cards), 4 "state" (the phone active
        // session screen).
        switch (id) {
            // 0 is the reserved _all id that notifies every variable; 2 has no name here and maps
            // to null.
            case 0: return "_all";
            case 1: return "computer";
            case 3: return "model";
            case 4: return "state";
            default: return null;
        }
    }
}
