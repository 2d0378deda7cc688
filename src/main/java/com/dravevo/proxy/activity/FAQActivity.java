/*
 * Loads the FAQ items through FaqLoader on a worker thread, then on the UI thread swaps the
 * loading view for the list and gives the items to the adapter. A post on the RecyclerView waits
 * for the new rows to be laid out before the adapter's indicator is updated for the first visible
 * row. The three view fields are filled in initViews, which has to run before loadFaqs.
 */
package com.dravevo.proxy.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dravevo.proxy.R;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.databinding.ActivityFaqBinding;
import com.dravevo.proxy.view.faq.FAQListAdapter;

import app.AppExecutors;
import app.dialog.faq.FaqItem;
import app.dialog.faq.FaqLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ list loaded on an AppExecutors worker, then shown on the UI thread.
 */
public class FAQActivity extends BaseActivity<ActivityFaqBinding> {

    /**
     * Set in initViews from ids in the layout rather than through the binding; they stay null
     * until then.
     */
    private View loadingView = null;
    private RecyclerView recyclerView = null;
    private FAQListAdapter faqAdapter = null;

    private List<FaqItem> faqList = new ArrayList<>();

    @Override
    public ActivityFaqBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityFaqBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        initViews();
        loadFaqs();
    }

    private void initViews() {
        binding.backButton.setOnClickListener(this::onBackClick);
        loadingView = findViewById(R.id.wl_loading);
        recyclerView = findViewById(R.id.recyler_fqa_list);
        // A single-column vertical staggered grid, so the items are laid out like a plain vertical
        // list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        faqAdapter = new FAQListAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(faqAdapter);
        recyclerView.setHasFixedSize(true);
    }

    private void onBackClick(View view) {
        // Back closes the screen with finish directly and skips onBackPressed.
        finish();
    }

    private void loadFaqs() {
        AppExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // The list is assigned on the worker thread and read only inside the UI runnable
                // posted afterwards.
                faqList = FaqLoader.load(FAQActivity.this);

                // Show on UI.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Already killed.
                        if (isFinishing()) { return; }

                        // The swap happens only while the loader is still showing, so a second
                        // delivery leaves the visibility alone.
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        // notifyDataSetChanged redraws every row, since the whole list is
                        // replaced.
                        faqAdapter.setData(faqList);
                        faqAdapter.notifyDataSetChanged();

                        // Init selected group status.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The post runs after the pending layout, so the children exist by
                                // then; an empty list has no child and the indicator update is
                                // skipped.
                                if (recyclerView.getChildCount() > 0) {
                                    faqAdapter.indicator.update((FAQListAdapter.FAQViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(0)), faqAdapter.firstItemIndex);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

}
