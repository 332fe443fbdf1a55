/*
 * Connects the search screen's layout to two values, a progress flag and the SearchWordsFragment,
 * and exposes the views with ids as fields. Each setter stores its value, sets its dirty bit under
 * the lock, notifies with the same id that setVariable matches and schedules a rebind.
 * executeBindings later swaps the flags out and updates only the views whose bits are set. The
 * click listener is built once in the constructor and attached on a full refresh. It reads the
 * fragment at click time, so changing the fragment never needs the listener reattached.
 */
package com.beldario.wordfinder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.presentation.screens.search.SearchWordsFragment;

/**
 * Binds the fragment_search layout: the progress bar shows while progress is true, and the learn the
 * basics card calls view.onLearnTheBasicsCardClicked().
 */
public class FragmentSearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 3);
        sViewsWithIds.put(R.id.search_box, 4);
        sViewsWithIds.put(R.id.daily_word_container, 5);
        sViewsWithIds.put(R.id.definition_container, 6);
        sViewsWithIds.put(R.id.daily_word, 7);
        sViewsWithIds.put(R.id.daily_definition, 8);
        sViewsWithIds.put(R.id.daily_word_link, 9);
        sViewsWithIds.put(R.id.search_returns_container, 10);
        sViewsWithIds.put(R.id.no_results_notice, 11);
        sViewsWithIds.put(R.id.list_view_container, 12);
        sViewsWithIds.put(R.id.search_returns, 13);
        sViewsWithIds.put(R.id.contribute_button, 14);
    }

    @NonNull
    public final LinearLayout mainContainer;
    @NonNull
    public final EditText searchBox;
    @NonNull
    public final LinearLayout dailyWordContainer;
    @NonNull
    public final LinearLayout definitionContainer;
    @NonNull
    public final TextView dailyWord;
    @NonNull
    public final TextView dailyDefinition;
    @NonNull
    public final TextView dailyWordLink;
    @NonNull
    public final LinearLayout searchReturnsContainer;
    @NonNull
    public final TextView noResultsNotice;
    @NonNull
    public final FrameLayout listViewContainer;
    @NonNull
    public final ListView searchReturns;
    @NonNull
    public final Button contributeButton;
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final ProgressBar boundView1;
    @NonNull
    private final LinearLayout boundView2;
    @Nullable
    private Boolean mProgress;
    @Nullable
    private SearchWordsFragment mView;
    @NonNull
    private final View.OnClickListener mCallback1;
    /**
     * Bits 0x1 upwards mark one changed value each, in the order of the fields above; 0x4 marks
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public FragmentSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 2 are the root, progress bar and clickable container; they have no ids and
        // are found through their binding tags. Slots 3 to 14 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mainContainer = (LinearLayout) bindings[3];
        this.searchBox = (EditText) bindings[4];
        this.dailyWordContainer = (LinearLayout) bindings[5];
        this.definitionContainer = (LinearLayout) bindings[6];
        this.dailyWord = (TextView) bindings[7];
        this.dailyDefinition = (TextView) bindings[8];
        this.dailyWordLink = (TextView) bindings[9];
        this.searchReturnsContainer = (LinearLayout) bindings[10];
        this.noResultsNotice = (TextView) bindings[11];
        this.listViewContainer = (FrameLayout) bindings[12];
        this.searchReturns = (ListView) bindings[13];
        this.contributeButton = (Button) bindings[14];
        this.boundView0 = (LinearLayout) bindings[0];
        // Each bound view's tag held only the mapping marker, so it is cleared after mapping.
        this.boundView0.setTag(null);
        this.boundView1 = (ProgressBar) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (LinearLayout) bindings[2];
        this.boundView2.setTag(null);
        setRootTag(root);
        // Reads the variable at click time; while it is null, clicks do nothing.
        mCallback1 = callbackArg_0 -> {
            SearchWordsFragment view = mView;
            if (view != null) {
                view.onLearnTheBasicsCardClicked();
            }
        };
        // Sets the full-refresh bit 0x4, so the first rebind both sets the progress bar's
        // visibility and attaches the click listener.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than 9 and 13 are left unset and reported with false, which tells the caller
        // this layout has no such variable. A value of the wrong type throws ClassCastException at
        // the cast.
        if (9 == variableId) {
            setProgress((Boolean) variable);
        } else if (13 == variableId) {
            setView((SearchWordsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Example: setProgress(true) turns the flags from 0 to 0x1; the next executeBindings finds 0x1
     * & 0x5 != 0 and shows the bar. executeBindings reads the field when it runs, so after several
     * calls before one rebind, only the last value reaches the view.
     */
    public void setProgress(@Nullable Boolean progress) {
        this.mProgress = progress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public Boolean getProgress() {
        return mProgress;
    }

    /**
     * Sets bit 0x2, which no branch of executeBindings tests. The new fragment takes effect
     * through mCallback1, which reads mView on each click.
     */
    public void setView(@Nullable SearchWordsFragment view) {
        this.mView = view;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public SearchWordsFragment getView() {
        return mView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a setter called during binding sets a
        // fresh bit and triggers another pass, instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean progress = mProgress;
        int progressAndroidVisibility = 0;

        // The progress bar shows while progress is true; null counts as false.
        if ((dirtyFlags & 0x5L) != 0) {
            progressAndroidVisibility = DynamicUtil.safeUnbox(progress) ? View.VISIBLE : View.GONE;
            this.boundView1.setVisibility(progressAndroidVisibility);
        }
        // Only invalidateAll sets 0x4, so the listener is attached on the first pass and after a
        // full refresh, not on every setView.
        if ((dirtyFlags & 0x4L) != 0) {
            this.boundView2.setOnClickListener(mCallback1);
        }
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_search carries this tag; anything else throws here
        // instead of failing at a cast.
        if (!"layout/fragment_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchBinding(bindingComponent, view);
    }
}
