/*
 * Base class that works out the name of the day's statistic file, keeping the last write date and
 * id in SharedPreferences. currentFileName reuses the stored id while the stored date is today.
 * Otherwise it stores today's date and restarts at id 0. preferences must be set before use: while
 * it is null, every call returns today's date with id 0 and nothing is saved.
 */
package app.statistic

import android.content.SharedPreferences
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

abstract class StatisticStore() {

    val fileNamePrefix: String="statistic"

    var preferences: SharedPreferences?=null
    var lastWriteDateKey:String = "last_write_date"
    var lastWriteIdKey: String="last_write_id"
    /**
     * Volatile makes each write visible to other threads at once, but it does not make a read
     * followed by an update atomic.
     */
    @Volatile
    var lastWriteId=0

    var statisticFile: File? = null

    fun saveLastWriteId(id: Int) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences?.edit()?.putInt(lastWriteIdKey,id)?.apply()
    }

    /**
     * File names look like "yyyyMMdd_<id>.txt". The stored date and id are reused only if the
     * stored date falls on today's day of year in the same year. Otherwise today's date and id 0 are stored and
     * used.
     */
    fun currentFileName():String{
        // A missing key and a null preferences both give "", which leads to the reset branch
        // below.
        val oldWriteDateStr = preferences?.getString(lastWriteDateKey,"")?:""
        var fileDateStr = oldWriteDateStr
        val isAfterWriteDate = if(oldWriteDateStr.isNotEmpty()){
            val sdf = SimpleDateFormat("yyyyMMdd")
            var date: Date? =null
            try {
                // A string that cannot be parsed leaves date null, so it counts as not today and
                // the day is reset.
                date=sdf.parse(oldWriteDateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if(date != null){
                val currentDate = Date()
                val curCalendar = Calendar.getInstance()
                curCalendar.time = date
                // Both DAY_OF_YEAR and YEAR are compared.
                val day = curCalendar.get(Calendar.DAY_OF_YEAR)
                val year = curCalendar.get(Calendar.YEAR)
                curCalendar.time = currentDate
                val curDay = curCalendar.get(Calendar.DAY_OF_YEAR)
                // Stored day 45 of year Y against today, day 45 of year Y+1, gives equal days but
                // different years, so the result is false and a new file starts.
                curDay - day == 0 && curCalendar.get(Calendar.YEAR) == year
            }else{
                false
            }
        }else{
            false
        }

        if (oldWriteDateStr.isNotEmpty() && isAfterWriteDate){
            // If the date is stored but the id is not, the default of 0 is used.
            preferences?.getInt(lastWriteIdKey,0)?.let {
                lastWriteId = it
            }
        }else {
            val newWriteDateStr= SimpleDateFormat("yyyyMMdd").format(Date())
            fileDateStr = newWriteDateStr
            lastWriteId = 0
            // Both the date and the id are saved, so a later call on the same day finds both and
            // reuses them.
            preferences?.edit()?.putString(lastWriteDateKey,newWriteDateStr)?.apply()
            saveLastWriteId(lastWriteId)
        }
        // The stored date string is reused exactly as saved. With id 3 the name is
        // "yyyyMMdd_3.txt".
        return "${fileDateStr}_${lastWriteId}.txt"
    }
}
