/*
 * Tests how BaseAdapter places header and footer rows around the data, using TextAdapter, a small
 * subclass that records each data position onBindView receives. bind drives an adapter the way
 * RecyclerView does: it creates a holder of the type for an adapter position, then binds it. The
 * tests therefore pass adapter positions in, while bound shows which data positions reached the
 * subclass. A footer view is checked through its parent, because the footer row's itemView holds
 * the footer rather than being it. The last test repeats the footer checks for
 * BaseAdapterCanSetItemTypeB.
 */
package com.welrora.shanghaibags.ui.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The list rows of every BaseAdapter screen: subclasses and item clicks see data positions only,
 * whatever header and footer rows the screen has added.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holders need a parent to be created in; this FrameLayout is never shown.
     */
    private final ViewGroup parent = new FrameLayout(context);

    /**
     * Shows the items as texts and records the positions it is asked to bind.
     */
    static class TextAdapter extends BaseAdapter {
        final List<String> items;
        /**
         * Data positions in the order onBindView got them.
         */
        final List<Integer> bound = new ArrayList<>();

        TextAdapter(String... items) {
            // Copied into an ArrayList because the list from Arrays.asList cannot grow, and a test
            // adds to items.
            this.items = new ArrayList<>(Arrays.asList(items));
        }

        @Override
        protected int getCount() {
            return items.size();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
            return new BaseHolder(new TextView(parent.getContext()));
        }

        @Override
        protected void onBindView(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }

    private RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        // The view type is taken for the position, so header and footer positions get their own
        // holders.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void headerAndFooterRowsSurroundTheDataAndAreNotBoundAsData() {
        TextAdapter adapter = new TextAdapter("a", "b", "c");
        View header = new View(context);
        View footer = new View(context);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);

        // 3 items plus a header and a footer make 5 rows; adapter position 2 is data index 1, "b".
        assertEquals(5, adapter.getItemCount());
        RecyclerView.ViewHolder first = bind(adapter, 0);
        assertSame(header, first.itemView);
        RecyclerView.ViewHolder row = bind(adapter, 2);
        assertEquals("b", ((TextView) row.itemView).getText().toString());
        RecyclerView.ViewHolder last = bind(adapter, 4);
        // The footer is placed inside the last row's itemView.
        assertSame(last.itemView, footer.getParent());
        // Only data position 1 reached onBindView: binding the header and footer rows never calls
        // it.
        assertEquals(Arrays.asList(1), adapter.bound);

        // Without the footer there are 4 rows, and position 3 is the last item, "c".
        adapter.removeFooterView();
        assertEquals(4, adapter.getItemCount());
        assertEquals("c", ((TextView) bind(adapter, 3).itemView).getText().toString());
    }

    @Test
    public void itemClickGivesTheDataIndexBelowTheHeader() {
        TextAdapter adapter = new TextAdapter("a", "b");
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
        });
        // The header is added after the listener is set, and clicks still pass through it.
        adapter.addHeaderView(new View(context));

        // With the header at 0, adapter position 2 is data 1 and position 1 is data 0, so the
        // clicks report 1 and then 0.
        bind(adapter, 2).itemView.performClick();
        bind(adapter, 1).itemView.performClick();

        assertEquals(Arrays.asList(1, 0), clicked);
    }

    @Test
    public void theSameFooterAddedAfterEachPageMovesToTheNewRow() {
        TextAdapter adapter = new TextAdapter("a");
        View footer = new View(context);
        adapter.addFooterView(footer);
        // With one item, the footer row is adapter position 1.
        RecyclerView.ViewHolder before = bind(adapter, 1);

        adapter.items.add("b");
        // Adding the same footer again, as after each page, keeps the count at 3: the view leaves
        // the old row for the new one, so the old row is left empty.
        adapter.addFooterView(footer);
        RecyclerView.ViewHolder after = bind(adapter, 2);

        assertEquals(3, adapter.getItemCount());
        assertSame(after.itemView, footer.getParent());
        assertEquals(0, ((ViewGroup) before.itemView).getChildCount());
    }

    @Test
    public void inAGridTheFooterTakesTheWholeWidth() {
        TextAdapter adapter = new TextAdapter("a", "b", "c");
        adapter.addFooterView(new View(context));
        RecyclerView list = new RecyclerView(context);
        // With two columns, a data cell spans 1, while the footer at position 3 spans both.
        GridLayoutManager grid = new GridLayoutManager(context, 2);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);

        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(3));
    }

    @Test
    public void itemTypeAdapterBKeepsItsTypesAndPutsTheFooterAfterTheData() {
        BaseAdapterCanSetItemTypeB adapter = new BaseAdapterCanSetItemTypeB() {
            @Override
            protected int getCount() {
                return 2;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
                return new BaseHolder(new TextView(parent.getContext()));
            }

            @Override
            protected void onBindView(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }
        };
        View footer = new View(context);
        adapter.addFooterView(footer);

        assertEquals(3, adapter.getItemCount());
        // Data rows keep the type this adapter gives them rather than one set by the footer logic.
        assertEquals(-400, adapter.getItemViewType(1));
        assertEquals("row 1", ((TextView) bind(adapter, 1).itemView).getText().toString());
        assertSame(bind(adapter, 2).itemView, footer.getParent());
        adapter.removeFooterView();
        assertEquals(2, adapter.getItemCount());
        // A data row is the TextView itself, not wrapped, so once the footer is removed it has no
        // parent.
        assertNull(bind(adapter, 0).itemView.getParent());
    }
}
