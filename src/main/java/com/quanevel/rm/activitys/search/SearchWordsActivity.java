/*
 * Search entry screen that shows a saved search history and a set of hot words as tappable tags,
 * suggests words while the user types, and opens SearchResultActivity for the chosen word. Each
 * way of starting a search (keyboard action, suggestion row, history tag, hot tag) uploads the
 * word with uploadSearchWord, starts the result screen and records the word with addSearchHistory.
 * addSearchHistory keeps the history newest first, capped at HISTORY_MOST_SIZE, and saves it as
 * JSON in RMSharedPreference. Suggestions come from a debounced text-change stream that queries
 * searchAssocianltion with the shared params map and fills SearchWordAdapter.
 */
package com.quanevel.rm.activitys.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.search.SearchWordAdapter;
import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.SearchTag;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.JsonUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.StringUtil;
import com.quanevel.rm.views.FlowLayout;
import com.quanevel.rm.views.TagView;
import com.quanevel.rm.views.material.decoration.CommonItemDecoration;
import com.quanevel.rm.views.ruomei.NMTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SearchWordsActivity extends BaseActivity {
    /**
     * Cap on stored history entries; addSearchHistory drops the oldest entry once the list grows
     * past it.
     */
    public static final int HISTORY_MOST_SIZE = 10;
    private RMSharedPreference sp;
    @BindView(R.id.cv_serarch_history)
    View mHistoryView;
    @BindView(R.id.cv_serarch_hot_tags)
    View mHotTagsView;
    @BindView(R.id.fl_search_tag_history)
    FlowLayout mHistoryFlowLayoutView;
    @BindView(R.id.fl_search_tag)
    FlowLayout mFlowLayoutView;
    @BindView(R.id.tv_search_clear)
    View mClearView;
    @BindView(R.id.tv_hot_search_history)
    NMTextView mtvHotSearch;
    @BindView(R.id.tv_searchhistory)
    NMTextView mtvHistory;
    @BindView(R.id.ed_searchview)
    EditText mEditTextView;
    @BindView(R.id.iv_delete)
    ImageView mDeleteView;
    @BindView(R.id.recycler_associational)
    RecyclerView mRecyclerAssoc;
    @BindView(R.id.ll_hot_word)
    LinearLayout mllHotWord;
    @BindView(R.id.tv_search_cancle)
    TextView mtvCancle;
    /**
     * In-memory history, newest first; the history tags are drawn from it and the JSON written to
     * preferences is built from it.
     */
    private List<SearchTag> mSearchHistoryList;
    SearchWordAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_words;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        // Order matters: initData sets sp, the history list and params, which history loading and
        // suggestion requests read, and initView creates mAdapter before initListener's text
        // stream can use it.
        initData();
        initView();
        initListener();
        relushHistoryData();
        reflushData();
    }

    private void initView() {
        mAdapter = new SearchWordAdapter();
        // A tapped suggestion is stored with searchKey as both info and title, then the history
        // section is reloaded from the JSON that addSearchHistory has just saved.
        mAdapter.setItemClickListener((searchKey, position) -> {
            addSearchHistory(new SearchTag(searchKey, searchKey, ""));
            relushHistoryData();
            uploadSearchWord(searchKey);
            SearchResultActivity.start(this, searchKey);
        });
        mRecyclerAssoc.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecyclerAssoc.addItemDecoration(new CommonItemDecoration());
        mRecyclerAssoc.setAdapter(mAdapter);
    }

    private void initData() {
        sp = RMSharedPreference.getInstance();
        mSearchHistoryList = new ArrayList<>();
        // params is reused by every suggestion request, and priorityValue is read once here and
        // sent with each of them.
        params = new HashMap<>();
        priorityValue = sp.getPriorityflag();
        AppHelper.setTextBold(mtvHistory, true);
        AppHelper.setTextBold(mtvHotSearch, true);
    }


    private void initListener() {
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving an empty string makes relushHistoryData hide the section on the next load
                // instead of parsing anything.
                mSearchHistoryList.clear();
                sp.setSearchHistory("");
                mHistoryFlowLayoutView.removeAllViews();
                mHistoryView.setVisibility(View.GONE);
            }
        });
        //键盘搜索按钮监听，点击后进入搜索结果页
        mEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled, but true is returned for every
                // action, so other actions are consumed as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = v.getText().toString();
                    if (!TextUtils.isEmpty(str)) {
                        uploadSearchWord(str);
                        SearchResultActivity.start(SearchWordsActivity.this, str);
                        addSearchHistory(new SearchTag("", str, ""));
                    } else {
                        // With an empty box the hint (the "firstword" extra or the first hot word)
                        // is searched instead; if the hint is empty too, nothing happens.
                        String hint = v.getHint().toString();
                        if (!TextUtils.isEmpty(hint)) {
                            uploadSearchWord(hint);
                            SearchResultActivity.start(SearchWordsActivity.this, hint);
                            addSearchHistory(new SearchTag("", hint, ""));
                        }

                    }
                }
                return true;
            }
        });

        // throttleFirst keeps only the first tap in each 500 ms window. Clearing the text also
        // reaches the text-change stream, whose filter then resets the adapter once the debounce
        // delay has passed.
        RxView.clicks(mDeleteView).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(unit -> {
            mEditTextView.setText("");
            mDeleteView.setVisibility(View.GONE);
            mRecyclerAssoc.setVisibility(View.GONE);
            mllHotWord.setVisibility(View.VISIBLE);
            LogUtil.e("--zyh-- CLICK DELETE---");
        });

        RxView.clicks(mtvCancle).throttleFirst(300,TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(unit -> {
                    finish();
                });

        //关联词获取
        RxTextView.textChanges(mEditTextView).skip(1)
                .debounce(350, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.io_main())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(@NonNull CharSequence charSequence) throws Exception {
                        // The stream above skips the value emitted on subscription and waits 350
                        // ms after typing stops. Spaces are removed only for this check, so "  "
                        // counts as empty: the adapter is cleared, hot words return, and false
                        // stops the event before any request. Non-empty text sets the adapter
                        // keyword and hides the hot words.
                        String trim = charSequence.toString().replace(" ","");
                        String s = StringUtil.StringFilter(trim);
                        boolean result = TextUtils.isEmpty(s);
                        if (result) {
                            mDeleteView.setVisibility(View.GONE);
                            mllHotWord.setVisibility(View.VISIBLE);
                            mAdapter.setKeyWord("");
                            mAdapter.clearData();
                        } else {
                            mAdapter.setKeyWord(s);
                            mDeleteView.setVisibility(View.VISIBLE);
                            mllHotWord.setVisibility(View.GONE);

                        }
                        LogUtil.e("-zyh 转换-> " + Thread.currentThread().getName());
                        return !result;
                    }
                })
                .observeOn(Schedulers.io())
                .switchMap(new Function<CharSequence, Observable<ApiResponseV2<List<SearchWord>>>>() {
                    @Override
                    public Observable<ApiResponseV2<List<SearchWord>>> apply(@NonNull CharSequence charSequence) throws Exception {
                        // The query is built from the original text, so spaces that the check
                        // removed are still sent; the "search" key of the shared params is
                        // overwritten on each call. switchMap drops the previous request when
                        // newer text arrives, so a late reply cannot replace newer suggestions.
                        String s = charSequence.toString();
                        // 过滤特殊字符
                        s = StringUtil.StringFilter(s);
                        params.put("search", s);
                        params.put(PRIORITY, priorityValue);
                        Observable<ApiResponseV2<List<SearchWord>>> responseV2Observable = RetrofitService
                                .getInstance()
                                .getApiService(RmMallApi.class)
                                .searchAssocianltion(params);
                        // A failed request becomes an empty stream. Otherwise the error would
                        // reach the outer chain and end the text listener for the rest of the
                        // screen's life.
                        return responseV2Observable.onErrorResumeNext(throwable -> Observable.<ApiResponseV2<List<SearchWord>>>empty());
                    }
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponseV2<List<SearchWord>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ApiResponseV2<List<SearchWord>> listApiResponseV2) {
                        // Missing or empty data leaves the current suggestions and visibility
                        // unchanged; only a non-empty list replaces the hot words with the
                        // suggestion list.
                        if (listApiResponseV2 != null && listApiResponseV2.data != null && listApiResponseV2.data.size() > 0) {
                            mllHotWord.setVisibility(View.GONE);
                            mRecyclerAssoc.setVisibility(View.VISIBLE);
                            mAdapter.setmDatas(listApiResponseV2.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void relushHistoryData() {
        // 从sp 中获取缓存的搜索记录
        String searchHistory = sp.getSearchHistory();
        // An empty stored string hides the history section without parsing.
        if (!TextUtils.isEmpty(searchHistory)) {
            // 将json字符串转换为集合;
            Type listType = new TypeToken<List<SearchTag>>() {
            }.getType();
            List<SearchTag> list = JsonUtil.fromJSON(listType, searchHistory);
            // The list is cleared first so that a reload replaces entries instead of appending
            // them; a null or empty parse result leaves the list empty and the section hidden.
            mSearchHistoryList.clear();
            if (list != null && !list.isEmpty()) {
                mSearchHistoryList.addAll(list);
            }
            initHistoryFlowlayoutData();
        } else {
            mHistoryView.setVisibility(View.GONE);
        }
    }


    private void initHistoryFlowlayoutData() {
        // This runs after each change to the list, and removeAllViews before re-adding keeps tags
        // from being duplicated.
        if (mSearchHistoryList.isEmpty()) {
            mHistoryView.setVisibility(View.GONE);
        } else {
            mHistoryView.setVisibility(View.VISIBLE);
            mHistoryFlowLayoutView.removeAllViews();
            for (SearchTag mSearchHistory : mSearchHistoryList) {
                // The values are copied into finals so that each tag's click listener searches
                // with its own entry.
                final String info = mSearchHistory.info;
                final String title = mSearchHistory.title;
                final String targetUrl = mSearchHistory.url;
                View view = new TagView.Budier(this)
                        .setTagName(mSearchHistory.title)
                        .setTextColorResId(R.color.text_light)
                        .setBackgroundResId(R.drawable.shape_corner_32_solid_tran_padding_tb_2_lr_2_storke_line__light)
                        .addOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.e("words tag historyonclick------>  ");
                                uploadSearchWord(title);
                                SearchResultActivity.start(SearchWordsActivity.this, title);
                                // The title is already in the list, so addSearchHistory returns at
                                // once and the history order stays the same.
                                addSearchHistory(new SearchTag(info, title, ""));
                            }
                        }).buider();
                mHistoryFlowLayoutView.addView(view);
            }
        }
    }

    private void reflushData() {
        Intent intent = getIntent();
        // The hint comes from the "firstword" extra, or else from the first hot word passed in.
        ArrayList<SearchWord> arrayExtra = intent.getParcelableArrayListExtra("hotwords");
        String firstWord = intent.getStringExtra("firstword");
        if (!TextUtils.isEmpty(firstWord)) {
            mEditTextView.setHint(firstWord);
        } else if (arrayExtra != null && arrayExtra.size() > 0) {
            mEditTextView.setHint(arrayExtra.get(0).name);
        }

        if (arrayExtra != null && arrayExtra.size() > 0) {
            addHotWordTag(arrayExtra);
        } else {
            // When no hot words are passed in, a new empty local map (not the shared params field)
            // requests the list; the filter below drops responses that have no data.
            HashMap<String, Object> params = new HashMap<>();
            RetrofitService
                    .getInstance()
                    .getApiService(RmMallApi.class)
                    .searchAssocianltion(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<ApiResponseV2<List<SearchWord>>>() {
                        @Override
                        public boolean test(@NonNull ApiResponseV2<List<SearchWord>> listApiResponseV2) throws Exception {
                            return listApiResponseV2 != null && listApiResponseV2.data != null;
                        }
                    })
                    .map(new Function<ApiResponseV2<List<SearchWord>>, List<SearchWord>>() {
                        @Override
                        public List<SearchWord> apply(@NonNull ApiResponseV2<List<SearchWord>> listApiResponseV2) throws Exception {
                            return listApiResponseV2.data;
                        }
                    })
                    .subscribe(new Consumer<List<SearchWord>>() {
                                   @Override
                                   public void accept(List<SearchWord> SearchWordList) {
                                       if (SearchWordList != null) {
                                           if (SearchWordList.size() > 0) {
                                               // The first fetched word replaces the hint even when
                                               // a "firstword" hint was set above.
                                               mEditTextView.setHint(SearchWordList.get(0).name);
                                           }
                                           addHotWordTag(SearchWordList);
                                       }
                                   }
                               },
                            new ThrowConsumer(this));
        }
    }

    /**
     * 加载热搜tag
     */
    private void addHotWordTag(List<SearchWord> searchWordList) {
        // A null or empty list hides the hot-tag section. Otherwise old tags are removed first so
        // that repeated loads do not stack.
        if (searchWordList != null && !searchWordList.isEmpty()) {
            mHotTagsView.setVisibility(View.VISIBLE);
            mFlowLayoutView.removeAllViews();
            for (SearchWord searchWord : searchWordList) {
                View view = null;
                final String title = searchWord.name;
                view = new TagView.Budier(this)
                        .setTagName(searchWord.name)
                        .setTextColorResId(R.color.text_light)
                        .setBackgroundResId(R.drawable.shape_corner_32_solid_tran_padding_tb_2_lr_2_storke_line__light)
                        .addOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                uploadSearchWord(title);
                                SearchResultActivity.start(SearchWordsActivity.this, title);
                                addSearchHistory(new SearchTag("", title, ""));
                            }
                        }).buider();
                mFlowLayoutView.addView(view);
            }
        } else {
            mHotTagsView.setVisibility(View.GONE);
        }
    }

    /**
     * 发起搜索词上传
     */
    private void uploadSearchWord(String searchWord) {
        // The upload is fire-and-forget: the response is ignored and later errors are printed. The
        // try catches exceptions thrown while building the request, so a failed upload does not
        // stop the caller from starting the search.
        try {
            RetrofitService.getInstance().
                    getApiService(UserApi.class)
                    .addSearchHotWords(searchWord)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .subscribe(apiResponse -> {
                    }, Throwable::printStackTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加搜索历史
     */
    public void addSearchHistory(SearchTag searchName) {
        // Duplicates are matched by title only. A repeat returns early, so it is neither moved to
        // the front nor saved again.
        if (!mSearchHistoryList.isEmpty()) {
            for (SearchTag local : mSearchHistoryList) {
                if (TextUtils.equals(local.title, searchName.title)) {
                    return;
                }
            }
        }
        // Newest first. For example, with 10 entries an 11th goes in at index 0 and the entry now
        // at index 10, the oldest, is removed; a single add never needs more than one removal.
        mSearchHistoryList.add(0, searchName);
        // 防止数据过大每次保存最新的10条
        if (mSearchHistoryList.size() > HISTORY_MOST_SIZE) {
            mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
        }
        // The tags are redrawn, and the whole list is saved as JSON, replacing the previously
        // stored value.
        initHistoryFlowlayoutData();
        // 将集合转换为json字符串
        String history = JsonUtil.toJSON(mSearchHistoryList);
        // 以json字符串的形式保存到sp中
        sp.setSearchHistory(history);
    }

    /**
     * Shared request map for suggestions; the switchMap step refills its "search" and PRIORITY
     * entries for each query.
     */
    private Map params;
    private int priorityValue;
    private final String PRIORITY = "priority";
}
