/*
 * Shows a full-screen shimmering loading screen while a worker thread reads three sheets of the
 * bundled verbs spreadsheet into lists of Verb, then hands them to MainActivity and closes itself.
 * onCreate starts the thread, and the thread calls getArray once per sheet in the order 0, 1, 2.
 * getArray in turn calls getCellAsString for each of the sixteen columns of every row. The three
 * lists travel as parcelable extras under fixed keys that MainActivity reads back.
 */
package com.alvotec.deadly.japaneseverbs.loading

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.data.Verb
import com.alvotec.deadly.japaneseverbs.main.MainActivity
import java.text.SimpleDateFormat
import org.apache.poi.hssf.usermodel.HSSFDateUtil
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.FormulaEvaluator
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import timber.log.Timber

class LoadingActivity : AppCompatActivity() {

    /**
     * Assigned only on the worker thread, just before being put into the intent.
     */
    private lateinit var groupOneVerbs: ArrayList<Verb>
    private lateinit var groupTwoVerbs: ArrayList<Verb>
    private lateinit var groupThreeVerbs: ArrayList<Verb>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar?.hide()

        Shimmer().start(findViewById<ShimmerTextView>(R.id.loading_text))

        // Parsing runs off the main thread so the shimmer keeps animating. startActivity and
        // finish are called from this worker thread once all three sheets are read.
        Thread(Runnable {
            // The argument is the zero-based sheet index, which getArray also stores in each Verb,
            // so each list and its group number match.
            groupOneVerbs = getArray(0)
            groupTwoVerbs = getArray(1)
            groupThreeVerbs = getArray(2)

            // These extra keys must match the ones MainActivity reads in its onCreate.
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.putParcelableArrayListExtra("GROUP_ONE_VERBS", groupOneVerbs)
            mainIntent.putParcelableArrayListExtra("GROUP_TWO_VERBS", groupTwoVerbs)
            mainIntent.putParcelableArrayListExtra("GROUP_THREE_VERBS", groupThreeVerbs)
            startActivity(mainIntent)
            finish()

        }).start()
    }

    /**
     * Opens the raw resource and parses the whole workbook again on every call, so the three calls
     * parse it three times. Any exception during parsing is logged and the rows read so far are
     * returned, giving a partial or empty list rather than a crash.
     */
    private fun getArray(sheetIndex: Int): ArrayList<Verb> {
        val inputStream = resources.openRawResource(R.raw.verbs)
        var arrayList = ArrayList<Verb>()

        try {
            val myWorkbook = XSSFWorkbook(inputStream)
            val mySheet = myWorkbook.getSheetAt(sheetIndex)
            // Rows are then read by index from 0 up to this count of rows present in the sheet.
            val rowCount = mySheet.physicalNumberOfRows

            val formulaEvaluator = myWorkbook.creationHelper.createFormulaEvaluator()

            // Every counted row, the first included, becomes a Verb. Columns 0 to 15 map in order
            // to Verb's constructor: meaning1-3, kanji, hiragana, romaji, stem, then the nine forms.
            for (i in 0 until rowCount) {
                val myRow = mySheet.getRow(i)
                val meaning1 = getCellAsString(myRow, 0, formulaEvaluator)
                val meaning2 = getCellAsString(myRow, 1, formulaEvaluator)
                val meaning3 = getCellAsString(myRow, 2, formulaEvaluator)
                val kanji = getCellAsString(myRow, 3, formulaEvaluator)
                val hiragana = getCellAsString(myRow, 4, formulaEvaluator)
                val romaji = getCellAsString(myRow, 5, formulaEvaluator)
                val stem = getCellAsString(myRow, 6, formulaEvaluator)
                val formal = getCellAsString(myRow, 7, formulaEvaluator)
                val formalNegative = getCellAsString(myRow, 8, formulaEvaluator)
                val informal = getCellAsString(myRow, 9, formulaEvaluator)
                val informalNegative = getCellAsString(myRow, 10, formulaEvaluator)
                val formalPast = getCellAsString(myRow, 11, formulaEvaluator)
                val formalPastNegative = getCellAsString(myRow, 12, formulaEvaluator)
                val informalPast = getCellAsString(myRow, 13, formulaEvaluator)
                val informalPastNegative = getCellAsString(myRow, 14, formulaEvaluator)
                val teForm = getCellAsString(myRow, 15, formulaEvaluator)
                // The seventeenth argument is always an empty string, and the last is the sheet
                // index.
                val verb = Verb(meaning1, meaning2, meaning3, kanji, hiragana, romaji, stem, formal, formalNegative, informal, informalNegative, formalPast, formalPastNegative, informalPast, informalPastNegative, teForm, "", sheetIndex)

                arrayList.add(verb)
            }
        } catch (e: Exception) {
            Timber.e(e.toString())
        }

        // Closed after the try block, so it is closed both on success and after a logged failure.
        inputStream.close()
        return arrayList
    }

    /**
     * Evaluates formulas to their result and turns the cell into text. A missing cell gives a null
     * evaluation and falls to the empty branch, so it yields "", as blank or error cells do. A
     * NullPointerException inside is logged and also yields "".
     */
    private fun getCellAsString(row: Row, c: Int, formulaEvaluator: FormulaEvaluator): String {
        var value = ""
        try {
            val cell = row.getCell(c)
            val cellValue = formulaEvaluator.evaluate(cell)

            when (cellValue?.cellType) {
                // Gives "true" or "false".
                Cell.CELL_TYPE_BOOLEAN -> value += cellValue.booleanValue.toString()

                Cell.CELL_TYPE_NUMERIC -> {
                    val numericValue = cellValue.numberValue
                    // Date-formatted numbers become day/month/two-digit-year text. Other numbers
                    // use Double.toString, so a cell holding 3 reads "3.0".
                    if (HSSFDateUtil.isCellDateFormatted(cell)) {
                        val dateFormat = SimpleDateFormat("dd/MM/yy")
                        value = dateFormat.format(HSSFDateUtil.getJavaDate(numericValue))
                    } else {
                        value = numericValue.toString()
                    }
                }

                Cell.CELL_TYPE_STRING -> value += cellValue.stringValue

                else -> {
                }
            }
        } catch (npe: NullPointerException) {
            Timber.e(npe.toString())
        }
        return value
    }
}
