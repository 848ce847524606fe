/*
 * Subtitle files stored for a user's downloads, looked up by movie, or by movie and episode;
 * deletes match each row by its uid.
 */
package com.nornelix.daqiandy.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.nornelix.daqiandy.room.entity.SubtitleEntity

@Dao
interface SubtitleEntityDao {
    /**
     * Not suspend: the whole list is inserted on the calling thread.
     */
    @Insert
    fun insertList(list: List<SubtitleEntity>)

    @Insert
    suspend fun insert(subtitle: SubtitleEntity): Long

    /**
     * Each entity must carry the uid it was stored with.
     */
    @Delete
    suspend fun deleteSubtitles(subtitles: List<SubtitleEntity>)

    @Query("SELECT * FROM SubtitleEntity where userId=:uid and movieId=:movieId and episodeId=:episodeId")
    suspend fun getEpisodeSubtitles(uid: Long, movieId: String, episodeId: String): List<SubtitleEntity>

    @Query("SELECT * FROM SubtitleEntity where userId=:uid and movieId=:movieId")
    suspend fun getFilmAll(uid: Long, movieId: String): List<SubtitleEntity>
}
