/*
 * Shows the library list in the drawer through data binding. onCreate obtains two fragment-scoped
 * ViewModels, onCreateView binds the state holder and an item adapter to the layout, and
 * onViewCreated observes the requester's result and then asks for the data. Each result replaces
 * the list in DrawerViewModel, which the layout reads through its vm variable. This order matters
 * because the binding needs mStates before the view exists.
 */
package com.ralrobex.musicplayer.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.architecture.ui.state.State;
import com.kunminx.binding_recyclerview.adapter.SimpleDataBindingAdapter;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.data.bean.LibraryInfo;
import com.ralrobex.musicplayer.databinding.AdapterLibraryBinding;
import com.ralrobex.musicplayer.databinding.FragmentDrawerBinding;
import com.ralrobex.musicplayer.domain.request.InfoRequester;
import com.ralrobex.musicplayer.ui.page.adapter.DiffUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽屉页：列出库信息（fragment_drawer，列表项 adapter_library）；点击标志等交给宿主的 ClickProxy
 */
public class DrawerFragment extends Fragment {

    private DrawerViewModel mStates;

    private InfoRequester mInfoRequester;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so both ViewModels and their data survive a configuration
        // change and are shared by later views of the same fragment.
        mStates = new ViewModelProvider(this).get(DrawerViewModel.class);
        mInfoRequester = new ViewModelProvider(this).get(InfoRequester.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentDrawerBinding binding = FragmentDrawerBinding.inflate(inflater, container, false);
        binding.setVm(mStates);
        binding.setAdapter(new SimpleDataBindingAdapter<LibraryInfo, AdapterLibraryBinding>(getContext(),
                R.layout.adapter_library, DiffUtils.getInstance().getLibraryInfoItemCallback()) {
            @Override
            protected void onBindItem(AdapterLibraryBinding binding, LibraryInfo item, RecyclerView.ViewHolder holder) {
                binding.setInfo(item);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view does not stack observers; the list is requested again each time a
        // view is created.
        mInfoRequester.getLibraryResult().observe(getViewLifecycleOwner(), result -> mStates.list.set(result.getData()));
        mInfoRequester.requestLibraryInfo();
    }

    /**
     * 抽屉页上点击的去处
     */
    public interface ClickProxy {
        void logoClick();
    }

    public static class DrawerViewModel extends ViewModel {
        /**
         * Starts as an empty list so the bound view has data before the first result arrives.
         */
        public final State<List<LibraryInfo>> list = new State<>(new ArrayList<>());
    }
}
