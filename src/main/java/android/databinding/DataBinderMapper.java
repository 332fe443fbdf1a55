/*
 * Maps between layout resources, their root view tags and their binding classes, and between
 * variable ids and variable names. getLayoutId turns a root view's tag such as
 * "layout/fragment_search_0" into its layout id. getDataBinder turns that id plus the view into a
 * binding by calling the matching class's bind, which checks the same tag again. Both return an
 * empty result for a layout they do not know: 0 from getLayoutId and null from getDataBinder. A
 * name's position in sKeys is the variable id that the binding classes pass to setVariable and
 * notifyPropertyChanged.
 */
package android.databinding;

import android.view.View;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.ActivityCardsBinding;
import com.beldario.wordfinder.databinding.ActivityDefinitionBinding;
import com.beldario.wordfinder.databinding.ActivityDialectsBinding;
import com.beldario.wordfinder.databinding.ActivityLearnTheBasicsBinding;
import com.beldario.wordfinder.databinding.ActivityLoadingBinding;
import com.beldario.wordfinder.databinding.FragmentBrowseBinding;
import com.beldario.wordfinder.databinding.FragmentFavoritesBinding;
import com.beldario.wordfinder.databinding.FragmentListCardsBinding;
import com.beldario.wordfinder.databinding.FragmentPagerCardsBinding;
import com.beldario.wordfinder.databinding.FragmentSearchBinding;
import com.beldario.wordfinder.databinding.ItemListCardBinding;
import com.beldario.wordfinder.databinding.ItemListLearnTheBasicsBinding;
import com.beldario.wordfinder.databinding.ItemListWordBinding;
import com.beldario.wordfinder.databinding.ItemPagerCardBinding;

/**
 * Stands where the data-binding compiler wrote this class: it maps each of the app's binding
 * layouts to its binding class, and each variable id to its name.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    /**
     * The index is the variable id: activity is 1, progress 9, title 12 and view 13. These are the
     * same numbers the binding classes test in setVariable, so inserting or reordering a name here
     * shifts the meaning of every id after it.
     */
    private static final String[] sKeys = {"_all", "activity", "cDialectAudio", "definition", "definitionC",
            "definitionN", "imageUrl", "isAddedToFavourites", "nDialectAudio", "progress", "relatedTerms",
            "tDialectAudio", "title", "view"};

    public DataBinderMapper() {
    }

    /**
     * Each case hands the view to that binding's bind. bind throws a RuntimeException unless the
     * view's tag is the "layout/<name>_0" string for the same layout, so a view inflated from a
     * different layout fails here instead of being bound wrongly.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_cards:
                return ActivityCardsBinding.bind(view, bindingComponent);
            case R.layout.activity_definition:
                return ActivityDefinitionBinding.bind(view, bindingComponent);
            case R.layout.activity_dialects:
                return ActivityDialectsBinding.bind(view, bindingComponent);
            case R.layout.activity_learn_the_basics:
                return ActivityLearnTheBasicsBinding.bind(view, bindingComponent);
            case R.layout.activity_loading:
                return ActivityLoadingBinding.bind(view, bindingComponent);
            case R.layout.fragment_browse:
                return FragmentBrowseBinding.bind(view, bindingComponent);
            case R.layout.fragment_favorites:
                return FragmentFavoritesBinding.bind(view, bindingComponent);
            case R.layout.fragment_list_cards:
                return FragmentListCardsBinding.bind(view, bindingComponent);
            case R.layout.fragment_pager_cards:
                return FragmentPagerCardsBinding.bind(view, bindingComponent);
            case R.layout.fragment_search:
                return FragmentSearchBinding.bind(view, bindingComponent);
            case R.layout.item_list_card:
                return ItemListCardBinding.bind(view, bindingComponent);
            case R.layout.item_list_learn_the_basics:
                return ItemListLearnTheBasicsBinding.bind(view, bindingComponent);
            case R.layout.item_list_word:
                return ItemListWordBinding.bind(view, bindingComponent);
            case R.layout.item_pager_card:
                return ItemPagerCardBinding.bind(view, bindingComponent);
        }
        // Any layout id without a case falls through to null instead of throwing, so callers must
        // check the result.
        return null;
    }

    /**
     * No layout of the app has a merge root, so no binding spans several views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // Every bind method rejects a view with no tag, so null gets the same 0 answer as an
        // unmatched tag.
        if (tag == null) {
            return 0;
        }
        // The tag must match exactly, including the "_0" suffix: "layout/item_list_word_0" gives
        // R.layout.item_list_word, while "layout/item_list_word" gives 0.
        switch (tag) {
            case "layout/activity_cards_0":
                return R.layout.activity_cards;
            case "layout/activity_definition_0":
                return R.layout.activity_definition;
            case "layout/activity_dialects_0":
                return R.layout.activity_dialects;
            case "layout/activity_learn_the_basics_0":
                return R.layout.activity_learn_the_basics;
            case "layout/activity_loading_0":
                return R.layout.activity_loading;
            case "layout/fragment_browse_0":
                return R.layout.fragment_browse;
            case "layout/fragment_favorites_0":
                return R.layout.fragment_favorites;
            case "layout/fragment_list_cards_0":
                return R.layout.fragment_list_cards;
            case "layout/fragment_pager_cards_0":
                return R.layout.fragment_pager_cards;
            case "layout/fragment_search_0":
                return R.layout.fragment_search;
            case "layout/item_list_card_0":
                return R.layout.item_list_card;
            case "layout/item_list_learn_the_basics_0":
                return R.layout.item_list_learn_the_basics;
            case "layout/item_list_word_0":
                return R.layout.item_list_word;
            case "layout/item_pager_card_0":
                return R.layout.item_pager_card;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // The bounds check comes first, so an id outside 0..13 yields null instead of an
        // ArrayIndexOutOfBoundsException: 12 gives "title", while 14 and -1 give null.
        return id < 0 || id >= sKeys.length ? null : sKeys[id];
    }
}
