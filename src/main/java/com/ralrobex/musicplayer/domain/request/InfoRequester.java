package com.ralrobex.musicplayer.domain.request;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.domain.result.MutableResult;
import com.kunminx.architecture.domain.result.Result;
import com.ralrobex.basemusic.response.ResultWrapper;
import com.ralrobex.musicplayer.data.bean.LibraryInfo;
import com.ralrobex.musicplayer.data.repository.DataRepository;

import java.util.List;

/**
 * Information acquisition class
 *
 * Requests the library information from the data layer and exposes it to the UI layer as a Result
*/
public class InfoRequester extends ViewModel {

    /**
     * Mutable Result holding the LibraryInfo entity list from the data layer
     * */
    private final MutableResult<ResultWrapper<List<LibraryInfo>>> mLibraryResult = new MutableResult<>();

    /**
     * Return LibraryResult, the UI layer observes it to receive the asynchronous result
     * @return Result<ResultWrapper<List<LibraryInfo>>>
     * */
    public Result<ResultWrapper<List<LibraryInfo>>> getLibraryResult() {
        // Exposed as Result rather than MutableResult, so callers get the observable type, not the
        // field's mutable type.
        return mLibraryResult;
    }

    /**
     * Request library information, the response is delivered to mLibraryResult
     */
    public void requestLibraryInfo() {
        // Nothing is returned here. A method reference bound to mLibraryResult is the callback, so
        // callers must observe getLibraryResult for the answer.
        DataRepository
                .getInstance()
                .getLibraryInfo(
                        mLibraryResult::a);
    }
}
