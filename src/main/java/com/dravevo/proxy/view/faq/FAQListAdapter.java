/*
 * Accordion-style FAQ list. Each bound row shows its question and answer, is expanded only when
 * its position equals the indicator's open index, and passes its own holder to Indicator.update
 * when tapped. update changes the tapped holder directly and asks the adapter to rebind the row
 * that was open before, and that rebind collapses it.
 */
package com.dravevo.proxy.view.faq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.databinding.FaqListItemBinding;
import com.dravevo.proxy.view.baserecyclerview.BaseRecyclerViewAdapter;
import com.dravevo.proxy.view.baserecyclerview.BaseRecyclerViewHolder;

import java.util.List;

import app.dialog.faq.FaqItem;

/**
 * FAQ rows: a question that opens or closes its answer when tapped. At most one answer is open at
 * a time; {@link #indicator} keeps which one.
 */
public class FAQListAdapter extends BaseRecyclerViewAdapter<FaqItem> {

    /** Which row is open. */
    public final Indicator indicator = new Indicator();

    /** The row opened when the list is first shown. */
    public int firstItemIndex = 0;

    public FAQListAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Replaces the rows; the caller notifies the view.
     */
    public void setData(List<FaqItem> list) {
        clearData();
        addData(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is also passed to the holder's base class.
        return new FAQViewHolder(FaqListItemBinding.inflate(layoutInflater, parent, false), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FAQViewHolder holder = (FAQViewHolder) viewHolder;
        FaqItem item = getItem(position);
        holder.binding.tvFaqQuestion.setText(item.getQuestion());
        holder.binding.tvFaqAnswer.setText(item.getAnswer());
        // Binding reapplies the open state, so a recycled view never keeps another row's
        // expansion.
        holder.setExpanded(position == indicator.openIndex);
        // The position is read when the tap happens, not captured here, so it stays correct after
        // rows above are inserted or moved.
        holder.binding.diaryTitleLayout.setOnClickListener(
                v -> indicator.update(holder, holder.getBindingAdapterPosition()));
    }

    /**
     * Keeps the open row. Updating a row opens it and closes the one open before, or closes it if
     * it is the open one.
     */
    public class Indicator {
        /**
         * NO_POSITION means every row is closed, which is the starting state.
         */
        private int openIndex = RecyclerView.NO_POSITION;

        public void update(FAQViewHolder holder, int index) {
            // A holder that is no longer bound reports NO_POSITION, and such a tap is ignored.
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = openIndex;
            // Tapping the open row closes everything; tapping any other row opens it. For example,
            // with row 2 open, tapping 5 sets openIndex to 5 and rebinds 2, and tapping 5 again
            // sets it to NO_POSITION.
            openIndex = index == previous ? RecyclerView.NO_POSITION : index;
            holder.setExpanded(openIndex == index);
            // Only the row that was open before needs a rebind, because the tapped row was updated
            // directly above.
            if (previous != RecyclerView.NO_POSITION && previous != index) {
                notifyItemChanged(previous);
            }
        }
    }

    public static class FAQViewHolder extends BaseRecyclerViewHolder {
        final FaqListItemBinding binding;

        FAQViewHolder(FaqListItemBinding binding, ViewGroup parent) {
            super(binding.getRoot(), parent);
            this.binding = binding;
        }

        /** Shows or hides the answer; the arrow points down while it shows. */
        void setExpanded(boolean expanded) {
            binding.tvFaqAnswer.setVisibility(expanded ? View.VISIBLE : View.GONE);
            // The arrow is rotated 90 degrees while the answer is open and 0 while it is closed.
            binding.ivFaqForward.setRotation(expanded ? 90 : 0);
        }
    }
}
