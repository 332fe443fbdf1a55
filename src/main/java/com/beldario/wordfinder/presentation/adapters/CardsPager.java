/*
 * Builds one square card page per card for a ViewPager. instantiateItem inflates the page into the
 * shared binding field and sizes the card from the page width. It then finds the image named after
 * the card id and collects that card's T, N and C dialect audio paths. bindView then fills the
 * definitions, related terms, audio buttons and favourite toggle, with favourites stored through
 * DatabaseManager. setCardData must be called before any page is created. Related-term taps go to
 * an OnItemClickListener.
 */
package com.beldario.wordfinder.presentation.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.Utils;
import com.beldario.wordfinder.databinding.ItemPagerCardBinding;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.model.Definition;
import com.beldario.wordfinder.persistence.model.LTBCard;
import com.beldario.wordfinder.presentation.screens.cards.CardViewData;

import java.io.IOException;

public class CardsPager extends PagerAdapter {

    private CardViewData cardData;
    private Context context;
    /**
     * Width in pixels. The card side is this width minus the card margin.
     */
    private int pageWidth;
    private OnItemClickListener listener;
    /**
     * Holds only the page being built. bindView writes to this field rather than taking a binding,
     * so it must run inside instantiateItem, after the inflate and before the next page is
     * inflated.
     */
    private ItemPagerCardBinding binding;

    public CardsPager(Context context, int pageWidth) {
        this.context = context;
        this.pageWidth = pageWidth;
    }

    public Object instantiateItem(ViewGroup container, int position) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_pager_card, container, false);
        // Each page starts with all three slots null. A dialect with no matching file stays null
        // in its binding variable and its click handler.
        String audioPathT = null, audioPathN = null, audioPathC = null;
        int cardViewMargin = getDimension(R.dimen.card_view_margin);
        // For example, a page width of 600 and a margin of 16 give a 584 by 584 card.
        int cardSize = pageWidth - cardViewMargin;
        binding.cardView.setLayoutParams(new LinearLayout.LayoutParams(cardSize, cardSize));
        FrameLayout.LayoutParams favouriteButtonParams = new FrameLayout.LayoutParams(getDimension(R.dimen.card_favourite_btn_size), getDimension(R.dimen.card_favourite_btn_size));
        // Doubled after the card size is worked out, so the favourite button gets twice the card
        // margin on every side: 16 becomes 32.
        cardViewMargin *= 2;
        favouriteButtonParams.setMargins(cardViewMargin, cardViewMargin, cardViewMargin, cardViewMargin);
        favouriteButtonParams.gravity = Gravity.END;
        binding.ivFavourites.setLayoutParams(favouriteButtonParams);
        // bindView runs only when some image name equals the card id. A card with no matching
        // image gets a sized layout with no text or audio bound. The audio slots are not reset
        // between matches, so a second matching image reuses the slots found for the first.
        for (String imagePath : cardData.getImagePaths()) {
            String imageName = Utils.getFileNameFromPath(imagePath, ".");
            String cardId = cardData.getCardsData().get(position).getCardId();
            if (imageName.equals(cardId)) {
                for (String audioPath : cardData.getAudioPaths()) {
                    // Audio names are split at "_". The dialect letter is read after the last "_"
                    // only, so a letter elsewhere in the path fills no slot. In each slot the last
                    // matching path wins.
                    String audioName = Utils.getFileNameFromPath(audioPath, "_");
                    // The suffix is checked with contains, so one file whose suffix holds more
                    // than one of T, N and C fills each of those slots.
                    String dialect = audioPath.substring(audioPath.lastIndexOf("_") + 1);
                    if (audioName.equals(cardId) && dialect.contains("T"))
                        audioPathT = audioPath;
                    if (audioName.equals(cardId) && dialect.contains("N"))
                        audioPathN = audioPath;
                    if (audioName.equals(cardId) && dialect.contains("C"))
                        audioPathC = audioPath;
                }
                // The paths are handed in as values, and bindView's click lambdas capture them for
                // this page only.
                bindView(position, imagePath, audioPathT, audioPathN, audioPathC);
            }
        }
        View view = binding.getRoot();
        container.addView(view);
        return view;
    }

    private int getDimension(int dimen) {
        // Resource dimensions come back as float pixels, and the cast drops the fraction.
        return (int) context.getResources().getDimension(dimen);
    }

    private void bindView(final int position, String imagePath, String audioPathT, String audioPathN, String audioPathC) {
        String wordId, definitionT, definitionN, definitionC;
        // Captured by the favourite toggle's listener, which uses it for every later add or remove
        // on this page.
        final DatabaseManager manager = DatabaseManager.getInstance(context);
        // The word id groups definitions for the related terms. The T, N and C ids each pick one
        // definition for their dialect slot.
        wordId = cardData.getCardsData().get(position).getCardWordId();
        definitionT = cardData.getCardsData().get(position).getCardTId();
        definitionN = cardData.getCardsData().get(position).getCardNId();
        definitionC = cardData.getCardsData().get(position).getCardCId();
        binding.setTDialectAudio(audioPathT);
        binding.setNDialectAudio(audioPathN);
        binding.setCDialectAudio(audioPathC);
        binding.btnTDialect.setOnClickListener(v -> playAudio(audioPathT));
        binding.btnNDialect.setOnClickListener(v -> playAudio(audioPathN));
        binding.btnCDialect.setOnClickListener(v -> playAudio(audioPathC));
        binding.setImageUrl(imagePath);
        // Collects the Inupiat form of each related definition, each followed by ", ".
        StringBuilder sb = new StringBuilder();
        // The definition matching the card's T id fills the main definition and T dialect text.
        // The word's other definitions feed the related terms, once each.
        for (Definition definition : cardData.getDefinitions()) {
            // A definition matching the T id takes this branch, so it never enters the related
            // terms.
            if (definition.getDefinitionId().equals(definitionT)) {
                binding.setDefinition(Html.fromHtml(definition.getDefinition()).toString());
                binding.tvDialectT.setText(Html.fromHtml(definition.getInupiat()).toString());
            } else if (wordId != null && definition.getWordId().equals(wordId)) {
                sb.append(definition.getInupiat()).append(", ");
            }
            // The N and C checks do not depend on the T branch, so one definition whose id equals
            // several dialect ids fills each of those slots.
            if (definition.getDefinitionId().equals(definitionN)) {
                binding.setDefinitionN(Html.fromHtml(definition.getDefinition()).toString());
                binding.tvDialectN.setText(Html.fromHtml(definition.getInupiat()).toString());
            }
            if (definition.getDefinitionId().equals(definitionC)) {
                binding.setDefinitionC(Html.fromHtml(definition.getDefinition()).toString());
                binding.tvDialectC.setText(Html.fromHtml(definition.getInupiat()).toString());
            }
            // Runs on every pass of the loop, so the state after the last definition decides what
            // is shown. The last two characters are cut to drop the trailing separator: "a, b, "
            // becomes "a, b".
            if (!sb.toString().isEmpty() && wordId != null) {
                binding.setRelatedTerms(sb.toString().substring(0, sb.toString().length() - 2));
                // The word id is parsed when the view is tapped. A non-numeric id throws
                // NumberFormatException at that point.
                binding.tvRelatedTerms.setOnClickListener(v -> listener.onRelatedItemsClicked(Integer.parseInt(wordId)));
            } else {
                binding.setRelatedTerms(null);
            }
            // Favourites are keyed by the T definition id parsed as an int. Without a T id the
            // toggle is hidden. The check and the listener run again on each loop pass, and each
            // pass replaces the previous listener.
            if (definitionT != null && !definitionT.isEmpty()) {
                binding.setIsAddedToFavourites(isAddedToFavourites(manager, Integer.parseInt(definitionT)));
                binding.ivFavourites.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (isChecked)
                        addToFavourites(manager, Integer.parseInt(definitionT));
                    else
                        removeFromFavourites(manager, Integer.parseInt(definitionT));
                });
            } else
                binding.ivFavourites.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new player for each tap and prepares it synchronously on the calling thread. The
     * player is released when it completes, and at once on an IOException, which is only printed.
     */
    private void playAudio(String audioPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            // The stream type must be set before prepare to take effect.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        } catch (IOException e) {
            mediaPlayer.release();
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed. The binding field still refers to the last page that was
        // inflated.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Gives an empty title while the card list is null. cardData itself must already be set.
        return cardData.getCardsData() == null ? "" : cardData.getCardsData().get(position).getCardNameIgnore();
    }

    @Override
    public int getCount() {
        // Zero until setCardData supplies cards, so the pager creates no pages before then.
        return cardData != null && cardData.getCardsData() != null ? cardData.getCardsData().size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root as its key, so identity is the test.
        return view == object;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setCardData(CardViewData cardData) {
        this.cardData = cardData;
        // Pages already created keep their views. getItemPosition is not overridden, and
        // PagerAdapter's default reports POSITION_UNCHANGED.
        notifyDataSetChanged();
    }

    public CardViewData getCardData() {
        return this.cardData;
    }

    /**
     * Each of the three favourite helpers passes the T definition id straight to the manager.
     */
    private void addToFavourites(DatabaseManager manager, int definitionID) {
        manager.addFavorite(definitionID);
    }

    private boolean isAddedToFavourites(DatabaseManager manager, int definitionID) {
        return manager.favoriteExists(definitionID);
    }

    private void removeFromFavourites(DatabaseManager manager, int definitionID) {
        manager.removeFavorite(definitionID);
    }

    public interface OnItemClickListener {
        /**
         * Receives the card's word id as an int, parsed from the text of the word id.
         */
        void onRelatedItemsClicked(int wordId);
    }
}
