/*
 * Shows each card in a CardViewData as a list row, with an image and a word, and reports taps by
 * position. onBindViewHolder looks for an image whose file name matches the card id, and
 * Holder.bind looks up the word text in the same CardViewData's definitions. The list has no rows
 * until setCardData is called. A listener must be set before a row is tapped.
 */
package com.beldario.wordfinder.presentation.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.Utils;
import com.beldario.wordfinder.databinding.ItemListCardBinding;
import com.beldario.wordfinder.persistence.model.Definition;
import com.beldario.wordfinder.persistence.model.LTBCard;
import com.beldario.wordfinder.presentation.screens.cards.CardViewData;

public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.Holder> {
    /**
     * Shared by the adapter and every Holder. bind reads its definitions list, so replacing it
     * through setCardData changes what later binds show.
     */
    private CardViewData cardData;
    private CardClickListener listener;

    public CardsAdapter() {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        ItemListCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_list_card, parent, false);
        return new Holder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Binds the card without an image, then once for each image path whose name, split at
        // ".", equals the card id. With several matches the last one wins.
        holder.bind(null, cardData.getCardsData().get(position), position);
        for (String path : cardData.getImagePaths()) {
            String imageName = Utils.getFileNameFromPath(path, ".");
            LTBCard card = cardData.getCardsData().get(position);
            if (imageName.equals(card.getCardId()))
                holder.bind(path, card, position);
        }
    }

    @Override
    public int getItemCount() {
        // Zero while no data is set, or while the card list is null, so no bind runs against a
        // missing CardViewData.
        return cardData != null && cardData.getCardsData() != null ? cardData.getCardsData().size() : 0;
    }

    public void setListener(CardClickListener listener) {
        this.listener = listener;
    }

    public void setCardData(CardViewData cardData) {
        this.cardData = cardData;
        // Rebinds every visible row, which picks up the new images and definitions.
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ItemListCardBinding binding;

        private Holder(View view) {
            super(view);
            // Reuses the binding that inflation already created for this root view.
            binding = DataBindingUtil.bind(view);
        }

        void bind(String path, LTBCard card, int position) {
            binding.setImageUrl(path);
            // The T id is the key into the definitions list. The card id is only the fallback text
            // when no definition id equals it.
            String definitionID = card.getCardTId();
            binding.tvWord.setText(Html.fromHtml(card.getCardId()));
            // Every definition is checked, so with duplicate ids the last match sets the text.
            for (Definition definition : cardData.getDefinitions()) {
                if (definition.getDefinitionId().equals(definitionID)) {
                    binding.tvWord.setText(Html.fromHtml(definition.getInupiat()));
                }
            }
            // The listener is read when the tap happens, not when the row is bound, so setListener
            // may be called after binding.
            binding.getRoot().setOnClickListener(view -> listener.onCardClicked(position));
        }
    }

    public interface CardClickListener {
        void onCardClicked(int position);
    }
}
