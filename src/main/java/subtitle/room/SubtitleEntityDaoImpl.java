/*
 * Stores and reads subtitle records in the SQLite table SubtitleEntity through Room. The
 * constructor builds two statement adapters on the shared database: one writes all ten columns and
 * one deletes by uid. The write methods run these adapters between beginTransaction,
 * setTransactionSuccessful and endTransaction, so a failure part way through rolls back the whole
 * batch. The suspending methods hand a Callable to CoroutinesRoom.execute, which runs the database
 * work and completes the given Continuation with its result. The two queries bind their filters
 * first, then turn each cursor row back into a SubtitleEntity, reading NULL columns as null fields
 * and the stored integer as a Boolean.
 */
package subtitle.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nornelix.daqiandy.room.SubtitleEntityDao;
import com.nornelix.daqiandy.room.entity.SubtitleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SubtitleEntityDaoImpl implements SubtitleEntityDao {
   /**
    * Every adapter and query in this class runs against this one database, so all of them share
    * its connection and its transactions.
    */
   public final RoomDatabase __db;
   /**
    * Built once in the constructor; its INSERT statement is reused by both insert methods.
    */
   public final EntityInsertionAdapter<SubtitleEntity> __insertionAdapterOfSubtitleEntity;
   public final EntityDeletionOrUpdateAdapter<SubtitleEntity> __deletionAdapterOfSubtitleEntity;

   public SubtitleEntityDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfSubtitleEntity = new EntityInsertionAdapter<SubtitleEntity>(__db) {
         @Override
         public String createQuery() {
            // nullif(?, 0) sends a uid of 0 as NULL and any other uid unchanged, so uid 0 reaches
            // SQLite as NULL while uid 7 is stored as 7. With OR ABORT, a constraint violation
            // such as a duplicate uid aborts the statement and throws.
            return "INSERT OR ABORT INTO `SubtitleEntity` (`uid`,`userId`,`movieId`,`episodeId`,`groupTaskId`,`abbreviate`,`languageId`,`title`,`url`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, SubtitleEntity entity) {
            // Placeholder indexes follow the column order in createQuery: 1 is uid, 2 is userId
            // and so on up to 10 for isSelected. Changing one list without the other writes values
            // into the wrong columns. uid and userId are primitive longs, so they have no null
            // branch.
            statement.bindLong(1, entity.getUid());
            statement.bindLong(2, entity.getUserId());
            // Each nullable text field gets an explicit bindNull, so a null field is stored as SQL
            // NULL instead of being passed to bindString.
            String text = entity.getMovieId();
            if (text == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, text);
            }

            text = entity.getEpisodeId();
            if (text == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, text);
            }

            Long number;
            // groupTaskId is a boxed Long. The null check comes before the value is unboxed into
            // bindLong, because unboxing a null would throw NullPointerException.
            if (entity.getGroupTaskId() == null) {
               statement.bindNull(5);
            } else {
               number = entity.getGroupTaskId();
               statement.bindLong(5, number);
            }

            text = entity.getAbbreviate();
            if (text == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, text);
            }

            if (entity.getLanguageId() == null) {
               statement.bindNull(7);
            } else {
               number = entity.getLanguageId();
               statement.bindLong(7, number);
            }

            text = entity.getTitle();
            if (text == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, text);
            }

            text = entity.getUrl();
            if (text == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, text);
            }

            // SQLite has no boolean type, so true is stored as 1 and false as 0. A null isSelected
            // stays null and is bound as NULL.
            Integer selected;
            if (entity.isSelected() == null) {
               selected = null;
            } else {
               selected = entity.isSelected().booleanValue() ? 1 : 0;
            }

            if (selected == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, selected.intValue());
            }

         }
      };
      // Only uid is bound for a delete. Every other field of the entity is ignored, so any entity
      // carrying the right uid removes that row.
      this.__deletionAdapterOfSubtitleEntity = new EntityDeletionOrUpdateAdapter<SubtitleEntity>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `SubtitleEntity` WHERE `uid` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, SubtitleEntity entity) {
            statement.bindLong(1, entity.getUid());
         }
      };
   }

   @Override
   public void insertList(final List<SubtitleEntity> list) {
      // Room throws here if this blocking call is made while a suspending transaction is open on
      // this database.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // insert(list) executes the statement once per element, and an empty list writes nothing.
         // If any element throws, setTransactionSuccessful is skipped and endTransaction rolls
         // back the rows already inserted.
         this.__insertionAdapterOfSubtitleEntity.insert(list);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public Object insert(final SubtitleEntity subtitle, final Continuation<? super Long> $completion) {
      // The true argument tells Room that this work runs as a transaction.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            __db.beginTransaction();

            long id;
            try {
               // insertAndReturnId returns the rowid of the new row. For an entity whose uid is 0,
               // that is the id SQLite assigned.
               id = __insertionAdapterOfSubtitleEntity.insertAndReturnId(subtitle);
               __db.setTransactionSuccessful();
            } finally {
               __db.endTransaction();
            }

            return Long.valueOf(id);
         }
      }, $completion);
   }

   @Override
   public Object deleteSubtitles(final List<SubtitleEntity> subtitles, final Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            __db.beginTransaction();

            try {
               // handleMultiple runs the DELETE once per element. An entity whose uid has no
               // matching row deletes nothing and raises no error, and the affected-row count is
               // discarded.
               __deletionAdapterOfSubtitleEntity.handleMultiple(subtitles);
               __db.setTransactionSuccessful();
               // The finally block still runs after this return, so endTransaction commits once
               // the transaction has been marked successful.
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }

   @Override
   public Object getEpisodeSubtitles(final long uid, final String movieId, final String episodeId,
         final Continuation<? super List<SubtitleEntity>> $completion) {
      // acquire takes a pooled query sized for three arguments. It must be released after use,
      // which the finally block inside the Callable does.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SubtitleEntity where userId=? and movieId=? and episodeId=?", 3);
      _statement.bindLong(1, uid);
      // A null movieId is bound as NULL, and in SQL "movieId = NULL" is never true. So a null
      // filter returns an empty list, not the rows whose movieId is null.
      if (movieId == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, movieId);
      }
      if (episodeId == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, episodeId);
      }

      // false means the read runs outside a transaction.
      return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<SubtitleEntity>>() {
         @Override
         public List<SubtitleEntity> call() throws Exception {
            Cursor cursor = DBUtil.query(__db, _statement, false, null);

            List<SubtitleEntity> list;
            try {
               // Columns are found by name once, before the loop, and each row is then read by
               // index. getColumnIndexOrThrow throws if the table lacks one of these columns.
               int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
               int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
               int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "movieId");
               int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
               int _cursorIndexOfGroupTaskId = CursorUtil.getColumnIndexOrThrow(cursor, "groupTaskId");
               int _cursorIndexOfAbbreviate = CursorUtil.getColumnIndexOrThrow(cursor, "abbreviate");
               int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(cursor, "languageId");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
               int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
               // The list is presized to the number of rows the cursor reports.
               List<SubtitleEntity> _result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  long _tmpUid = cursor.getLong(_cursorIndexOfUid);
                  long _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
                  String _tmpMovieId = cursor.isNull(_cursorIndexOfMovieId) ? null : cursor.getString(_cursorIndexOfMovieId);
                  String _tmpEpisodeId = cursor.isNull(_cursorIndexOfEpisodeId) ? null : cursor.getString(_cursorIndexOfEpisodeId);
                  Long _tmpGroupTaskId;
                  // isNull is checked first so that a NULL groupTaskId becomes null instead of
                  // whatever getLong returns for a NULL column.
                  if (cursor.isNull(_cursorIndexOfGroupTaskId)) {
                     _tmpGroupTaskId = null;
                  } else {
                     _tmpGroupTaskId = cursor.getLong(_cursorIndexOfGroupTaskId);
                  }

                  String _tmpAbbreviate = cursor.isNull(_cursorIndexOfAbbreviate) ? null : cursor.getString(_cursorIndexOfAbbreviate);
                  Long _tmpLanguageId;
                  if (cursor.isNull(_cursorIndexOfLanguageId)) {
                     _tmpLanguageId = null;
                  } else {
                     _tmpLanguageId = cursor.getLong(_cursorIndexOfLanguageId);
                  }

                  String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
                  String _tmpUrl = cursor.isNull(_cursorIndexOfUrl) ? null : cursor.getString(_cursorIndexOfUrl);
                  Integer _tmp;
                  if (cursor.isNull(_cursorIndexOfIsSelected)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getInt(_cursorIndexOfIsSelected);
                  }

                  // Any nonzero integer reads as true: 1 gives true, 0 gives false and 2 also
                  // gives true. A NULL column stays null.
                  Boolean _tmpIsSelected = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);

                  // Constructor arguments are in the same order as the ten columns written by the
                  // insert adapter.
                  SubtitleEntity _item = new SubtitleEntity(_tmpUid, _tmpUserId, _tmpMovieId, _tmpEpisodeId, _tmpGroupTaskId, _tmpAbbreviate, _tmpLanguageId, _tmpTitle, _tmpUrl, _tmpIsSelected);
                  _result.add(_item);
               }

               list = _result;
            } finally {
               // The cursor is closed and the statement released even if mapping throws. After
               // release the statement returns to the pool and must not be used again.
               cursor.close();
               _statement.release();
            }

            return list;
         }
      }, $completion);
   }

   @Override
   public Object getFilmAll(final long uid, final String movieId, final Continuation<? super List<SubtitleEntity>> $completion) {
      // Same as the episode query without the episodeId filter. It returns every row for this user
      // and movie across all episodes, including rows whose episodeId is null.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SubtitleEntity where userId=? and movieId=?", 2);
      _statement.bindLong(1, uid);
      if (movieId == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, movieId);
      }
      // The read runs outside a transaction. The result is the mapped list, which is empty when no
      // row matches.
      return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<SubtitleEntity>>() {
         @Override
         public List<SubtitleEntity> call() throws Exception {
            Cursor cursor = DBUtil.query(__db, _statement, false, null);

            List<SubtitleEntity> list;
            try {
               // Columns are looked up by name because SELECT * returns them in table order, which
               // the code does not assume.
               int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
               int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
               int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "movieId");
               int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
               int _cursorIndexOfGroupTaskId = CursorUtil.getColumnIndexOrThrow(cursor, "groupTaskId");
               int _cursorIndexOfAbbreviate = CursorUtil.getColumnIndexOrThrow(cursor, "abbreviate");
               int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(cursor, "languageId");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
               int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
               List<SubtitleEntity> _result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  long _tmpUid = cursor.getLong(_cursorIndexOfUid);
                  long _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
                  String _tmpMovieId = cursor.isNull(_cursorIndexOfMovieId) ? null : cursor.getString(_cursorIndexOfMovieId);
                  String _tmpEpisodeId = cursor.isNull(_cursorIndexOfEpisodeId) ? null : cursor.getString(_cursorIndexOfEpisodeId);
                  Long _tmpGroupTaskId;
                  if (cursor.isNull(_cursorIndexOfGroupTaskId)) {
                     _tmpGroupTaskId = null;
                  } else {
                     _tmpGroupTaskId = cursor.getLong(_cursorIndexOfGroupTaskId);
                  }

                  String _tmpAbbreviate = cursor.isNull(_cursorIndexOfAbbreviate) ? null : cursor.getString(_cursorIndexOfAbbreviate);
                  Long _tmpLanguageId;
                  if (cursor.isNull(_cursorIndexOfLanguageId)) {
                     _tmpLanguageId = null;
                  } else {
                     _tmpLanguageId = cursor.getLong(_cursorIndexOfLanguageId);
                  }

                  String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
                  String _tmpUrl = cursor.isNull(_cursorIndexOfUrl) ? null : cursor.getString(_cursorIndexOfUrl);
                  Integer _tmp;
                  if (cursor.isNull(_cursorIndexOfIsSelected)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getInt(_cursorIndexOfIsSelected);
                  }

                  // This uses the same integer-to-Boolean rule as the episode query, so 0 gives
                  // false, any other value gives true and NULL stays null.
                  Boolean _tmpIsSelected = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);

                  SubtitleEntity _item = new SubtitleEntity(_tmpUid, _tmpUserId, _tmpMovieId, _tmpEpisodeId, _tmpGroupTaskId, _tmpAbbreviate, _tmpLanguageId, _tmpTitle, _tmpUrl, _tmpIsSelected);
                  _result.add(_item);
               }

               list = _result;
            } finally {
               // Cleanup runs even when mapping throws, returning the pooled statement for reuse.
               cursor.close();
               _statement.release();
            }

            return list;
         }
      }, $completion);
   }

   /**
    * Returns the database field of the given instance. A null dao throws NullPointerException.
    */
   public static RoomDatabase getDb(SubtitleEntityDaoImpl dao) {
      return dao.__db;
   }

   /**
    * Returns the insertion adapter of the given instance, the same object used by insertList and
    * insert.
    */
   public static EntityInsertionAdapter getInsertionAdapter(SubtitleEntityDaoImpl dao) {
      return dao.__insertionAdapterOfSubtitleEntity;
   }

   /**
    * Returns the deletion adapter of the given instance, the one used by deleteSubtitles.
    */
   public static EntityDeletionOrUpdateAdapter getDeletionAdapter(SubtitleEntityDaoImpl dao) {
      return dao.__deletionAdapterOfSubtitleEntity;
   }

   /**
    * An empty list means no type converter is required. Every column is read and written directly
    * as a long, a string or a 0/1 integer.
    */
   public static List<Class<?>> requiredConverters() {
      return Collections.emptyList();
   }
}
