/*
 * Search entry screen that keeps a local history of search keywords and shows server-provided hot
 * keywords, each as chips in a WaterfallFlowViewGroup. History is stored as a JSON array string
 * under the key userSearch in the userData SharedPreferences. The companion methods read and
 * update it, and the clear button overwrites it with an empty array. A keyword can be submitted by
 * the confirm button, the keyboard's search or Enter key, or a chip click, and every route goes
 * through gotoResult, which saves the word, refreshes the history chips and opens
 * StoreSearchResualtActivity. Hot keywords are requested from initData, with the network work on
 * an IO thread and the results delivered on the main thread.
 */
package com.cydelor.youtushop.app2.activity

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.cydelor.youtushop.R
import com.cydelor.youtushop.app2.base.LightBaseActivity
import com.cydelor.youtushop.api.ApiClient
import com.cydelor.youtushop.api.callback.ApiCallback
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean
import com.cydelor.youtushop.httpV2.beans.app2Beans.HotSearchWordResponse
import com.cydelor.youtushop.widget.WaterfallFlowViewGroup
import com.google.gson.Gson
import org.json.JSONArray

class StoreSearchActivity : LightBaseActivity() {
    companion object {
        /**
         * Cap used by saveSearchWord: when a new word arrives and the list holds exactly this many
         * entries, one entry is dropped first.
         */
        const val MAX_HISTORY_SIZE = 15
        /**
         * Parses the stored JSON array and converts each element to its string form. If nothing is
         * stored, the default "[]" yields an empty array.
         */
        fun getSearchWords(context: Context): Array<String> {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("userData", Context.MODE_PRIVATE)
            val words = sharedPreferences.getString("userSearch", "[]")

            val jsonArray = JSONArray(words)
            val strings = Array(jsonArray.length()) { "" }
            for(i in 0 until jsonArray.length()) {
                strings[i] = jsonArray[i].toString()
            }

            return strings
        }

        /**
         * Rewrites the whole history: a word already present is moved to index 0, while a new word
         * is appended at the end. For example, with 15 stored words [a, …, o], saving p removes a
         * at index 0 and appends p, so the size stays 15. Saving c instead moves c to the front
         * and leaves the size unchanged.
         */
        fun saveSearchWord(context: Context, str: String) {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("userData", Context.MODE_PRIVATE)
            val words = sharedPreferences.getString("userSearch", "[]")

            val gson =  Gson()
            // Gson receives a raw ArrayList class here, and JSON string entries come back as
            // Strings, so contains and remove compare by text.
            val wordList =  gson.fromJson(words, ArrayList<String>().javaClass)

            if (wordList.contains(str)) {
                wordList.remove(str)
                wordList.add(0, str)
            } else {
                if (wordList.size==MAX_HISTORY_SIZE) {
                    wordList.removeAt(0)
                }
                wordList.add(str)
            }

            val editor = sharedPreferences.edit()
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the getSearchWords call that gotoResult makes right afterwards already sees
            // the new list.
            editor.putString("userSearch", JSONArray(wordList).toString()).apply()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_search)
        initView()
        initData()
    }


    /**
     * Reloads history every time the screen becomes visible again, so the chips match the stored
     * list after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        val words = getSearchWords(this)
        findViewById<WaterfallFlowViewGroup>(R.id.historyGroup).setDatas(words)
    }

    /**
     * Fills the history chips by parsing the stored JSON the same way getSearchWords does, then
     * requests the hot keywords.
     */
    private fun initData() {
        val sharedPreferences: SharedPreferences = getSharedPreferences("userData", MODE_PRIVATE)
        val words = sharedPreferences.getString("userSearch", "[]")

        val jsonArray = JSONArray(words)
        val strings = Array(jsonArray.length()) { "" }
        for(i in 0 until jsonArray.length()) {
            strings[i] = jsonArray[i].toString()
        }
        findViewById<WaterfallFlowViewGroup>(R.id.historyGroup).setDatas(strings)

        getHotWord()
    }

    fun getHotWord() {
        val api = ApiClient.getInstance()
        val result = api.request()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Only a response whose data and hotField are both non-null updates the hot chips. Errors
        // are only logged, and server failures are shown as a long toast with the returned
        // message.
        val callback = object : ApiCallback<BaseResponseBean<HotSearchWordResponse>>(this) {
            override fun onSuccess(resp: BaseResponseBean<HotSearchWordResponse>?) {
                resp?.data?.hotField?.let {
                    findViewById<WaterfallFlowViewGroup>(R.id.hotGroup).setDatas(it.toTypedArray())
                }
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onFailure(code: Int, errorMsg: String?) {
                Toast.makeText(this@StoreSearchActivity, errorMsg, Toast.LENGTH_LONG).show()
            }
        }
        // Subscribing starts the request. The schedulers set above keep the network work off the
        // main thread and run the callbacks on it.
        result.subscribe(callback)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            gotoResult()
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.llLocalClear).setOnClickListener {
            val sharedPreferences: SharedPreferences = getSharedPreferences("userData", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // Overwrites history with an empty JSON array rather than removing the key, so later
            // reads still parse.
            editor.putString("userSearch", "[]").apply()
            findViewById<WaterfallFlowViewGroup>(R.id.historyGroup).setDatas(arrayOf())
        }

        findViewById<EditText>(R.id.editContent).imeOptions = EditorInfo.IME_ACTION_SEARCH
        findViewById<EditText>(R.id.editContent).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The clear icon is visible only while the field has text. Tapping it empties the
            // field, which triggers this method again and hides the icon.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    findViewById<ImageView>(R.id.ivContentClear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivContentClear).visibility = View.GONE
                }
            }
        })
        findViewById<EditText>(R.id.editContent).setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event!=null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                gotoResult()
            }
            // Returning false leaves the event unconsumed, so the editor's default action handling
            // still runs after the search starts.
            return@setOnEditorActionListener false
        }
        findViewById<ImageView>(R.id.ivContentClear).setOnClickListener {
            findViewById<EditText>(R.id.editContent).setText("")
        }
        // Chip clicks put the keyword into the field before calling gotoResult, so gotoResult
        // reads, trims and saves that text. The cursor is then moved to the end of the keyword.
        findViewById<WaterfallFlowViewGroup>(R.id.hotGroup).setChildClickListener { _, _, keyword ->
            findViewById<EditText>(R.id.editContent).setText(keyword)
            gotoResult()
            if (keyword != "") {
                findViewById<EditText>(R.id.editContent).setSelection(keyword.length)
            }
        }
        // Works the same way as for hot chips. Because the picked word is already in the history,
        // saveSearchWord moves it to the front.
        findViewById<WaterfallFlowViewGroup>(R.id.historyGroup).setChildClickListener { _, _, keyword ->
            findViewById<EditText>(R.id.editContent).setText(keyword)
            gotoResult()
            if (keyword != "") {
                findViewById<EditText>(R.id.editContent).setSelection(keyword.length)
            }
        }
    }

    /**
     * Reads the trimmed field text, and blank input only shows a toast asking for search content.
     * Otherwise the word is saved first, so the history chips reloaded right away already include
     * it, and the keyword is passed to the result screen as the content extra.
     */
    fun gotoResult() {
        val keyword = findViewById<EditText>(R.id.editContent).text.toString().trim()
        if (!TextUtils.isEmpty(keyword)) {
            saveSearchWord(this, keyword)
            val words = getSearchWords(this)
            findViewById<WaterfallFlowViewGroup>(R.id.historyGroup).setDatas(words)
            val intent = Intent(this, StoreSearchResualtActivity::class.java)
            intent.putExtra("content", keyword)
            startActivity(intent)
        } else {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show()
        }
    }
}
