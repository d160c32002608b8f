/*
 * Opens the SQLite file "databases.db" at schema version 58, copying it from the app's assets into
 * the databases directory whenever that file is missing. When SQLiteOpenHelper finds a lower
 * stored version, onUpgrade reads every account row and every score row into the public accounts
 * and scores lists. Account rows are read either through four named columns or, for a wide layout,
 * as one entry per column. It then writes each list as JSON to files under the oldBackup folder of
 * the app's files directory through appendToBackupFile. The constructor's order matters:
 * databaseDir must be set before checkAndCopyDatabase builds paths from it.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.valmedor.russianalphabet.myModel.ELTableAccount;
import com.valmedor.russianalphabet.myModel.ELTableInfo;
import com.valmedor.russianalphabet.myModel.ELTableScore;

import util.DatabasePaths;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import storage.DatabaseWrapper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    /**
     * Set to true only inside onUpgrade and never reset in this class, so it records that an
     * upgrade ran while this helper was alive.
     */
    public boolean upgrading = false;

    /**
     * Stays null until onUpgrade runs; afterwards it holds the entries read from the account table
     * in either layout.
     */
    public ArrayList<ELTableAccount> accounts;
    /**
     * Starts empty and is replaced with a fresh list by onUpgrade, so readers see no scores unless
     * an upgrade ran.
     */
    public ArrayList<ELTableScore> scores = new ArrayList<>();

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares 58 with the file's stored version when it first opens it; a
        // lower stored version calls onUpgrade with that lower number as oldVersion.
        super(context, "databases.db", null, 58);
        // This is a shared static, so each new helper overwrites it; it ends in a slash so file
        // names can be appended directly.
        DatabasePaths.databaseDir = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
        checkAndCopyDatabase();
        // Opening here makes any pending onUpgrade run during construction, so after an upgrade,
        // accounts and scores are already filled when the constructor returns.
        getReadableDatabase();
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns -1, replacing any file of that
     * name; it needs databaseDir to be set and passes IOException to the caller.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        InputStream databaseInput;
        OutputStream databaseOutput;
        databaseInput = this.context.getAssets().open("databases.db");
        databaseOutput = new FileOutputStream(DatabasePaths.databaseDir + "databases.db");
        byte[] buffer = new byte[1024];

        int length;
        while ((length = databaseInput.read(buffer)) > 0) {
            databaseOutput.write(buffer, 0, length);
        }

        databaseOutput.flush();
        databaseOutput.close();
        databaseInput.close();
    }

    @Override
    public final synchronized void close() {
        super.close();
    }

    /**
     * Copies only when the file is absent. Opening and then closing first lets SQLiteOpenHelper
     * create the databases directory and a file, so the output stream has a directory to write
     * into; the copy then overwrites that file.
     */
    public final void checkAndCopyDatabase() {
        File dbFile = new File(DatabasePaths.databaseDir + "databases.db");
        if (!dbFile.exists()) {
            getReadableDatabase();
            close();

            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // Error is unchecked, so a failed copy aborts construction instead of carrying on
                // without the database file.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Appends one line plus a line separator to a file in oldBackup, creating the folder and file
     * when needed. An IOException is printed and swallowed, so callers get no sign that a write
     * failed.
     */
    public final void appendToBackupFile(String fileName, String newLine) {
        File backupDirectory = new File(context.getFilesDir(), "oldBackup/");
        if (!backupDirectory.exists()) {
            backupDirectory.mkdir();
        }

        File backupFile = new File(backupDirectory.getAbsolutePath(), fileName);
        try {
            if (!backupFile.exists()) {
                backupFile.createNewFile();
            }

            // The true flag opens the file in append mode, so repeated calls add lines; onUpgrade
            // deletes the files beforehand to start each upgrade fresh.
            FileWriter fileWriter = new FileWriter(backupFile, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.append(newLine);
            bufferedWriter.newLine();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a database that SQLite treats as new gets no tables from this helper.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The whole body runs only when the version rose; for any other pair the method does
        // nothing.
        if (newVersion > oldVersion) {
            upgrading = true;
            String[] accountColumns;

            // The full table is queried only to learn its column names. If reading them throws,
            // the cursor is closed, any close failure is attached as suppressed, and the original
            // throwable is rethrown.
            Cursor cursor = ((SQLiteDatabase) new DatabaseWrapper(db).database).query("account", null, null, null, null, null, null);
            try {
                accountColumns = cursor.getColumnNames();
            } catch (Throwable e) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }

                throw e;
            }

            cursor.close();
            List<String> columnList = Arrays.asList(accountColumns);
            ArrayList<String> mutableColumnList = new ArrayList<>(columnList);
            // _id is dropped so that it never counts as a data column in the check below.
            mutableColumnList.remove("_id");
            String[] mutableAccountColumns = mutableColumnList.toArray(new String[0]);

            // The four-column layout is used only if all four names are present; for example,
            // columns _id, name, valueInt and valueStr without valueFloat set allColumnsExist to
            // false and take the per-column branch.
            String[] requiredColumns = new String[]{"name", "valueInt", "valueStr", "valueFloat"};
            boolean allColumnsExist = true;

            for (int i = 0; i < 4; ++i) {
                String accountColumn = requiredColumns[i];
                if (!Arrays.asList(mutableAccountColumns).contains(accountColumn)) {
                    allColumnsExist = false;
                    break;
                }
            }

            ArrayList<ELTableAccount> mutableAccountList;
            if (allColumnsExist) {
                String[] selectColumns = new String[]{"name", "valueInt", "valueStr", "valueFloat"};
                mutableAccountList = new ArrayList<>();
                // Each row becomes one account entry. getColumnIndexOrThrow cannot fail here,
                // because the check above confirmed that all four columns exist.
                Cursor accountCursor = db.query("account", selectColumns, null, null, null, null, null);

                while (accountCursor.moveToNext()) {
                    String name = accountCursor.getString(accountCursor.getColumnIndexOrThrow("name"));
                    String valueStr = accountCursor.getString(accountCursor.getColumnIndexOrThrow("valueStr"));
                    int valueInt = accountCursor.getInt(accountCursor.getColumnIndexOrThrow("valueInt"));
                    float valueFloat = accountCursor.getFloat(accountCursor.getColumnIndexOrThrow("valueFloat"));
                    mutableAccountList.add(new ELTableAccount(name, valueStr, valueInt, valueFloat));
                }

                accountCursor.close();
            } else {
                // Older schema: every account column holds one value; read each column as its own entry.
                DatabaseWrapper databaseWrapper = new DatabaseWrapper(db);
                String tableInfoQuery = String.format("PRAGMA table_info(%s)", "account");
                Cursor tableInfoCursor = ((SQLiteDatabase) databaseWrapper.database).rawQuery(tableInfoQuery, null);
                ArrayList<ELTableInfo> columnInfos = new ArrayList<>();

                while (tableInfoCursor.moveToNext()) {
                    String columnName = tableInfoCursor.getString(tableInfoCursor.getColumnIndexOrThrow("name"));
                    if (columnName.equals("_id")) {
                        continue;
                    }

                    String columnType = tableInfoCursor.getString(tableInfoCursor.getColumnIndexOrThrow("type"));
                    ELTableInfo info;
                    // fontScale is always read as a float. Other columns split on their declared
                    // type: exactly "INTEGER" reads an int, and any other type, such as "TEXT" or
                    // "REAL", reads a string.
                    if (columnName.equals("fontScale")) {
                        Cursor dataCursor = ((SQLiteDatabase) databaseWrapper.database)
                                .query("account", new String[]{columnName}, null, null, null, null, null);
                        // Only the first row is read. An empty table gives 0.0, 0 or null instead
                        // of failing, because the getter runs only when getCount is above zero.
                        dataCursor.moveToFirst();
                        float value = dataCursor.getCount() > 0
                                ? dataCursor.getFloat(dataCursor.getColumnIndexOrThrow(columnName)) : 0.0F;
                        dataCursor.close();
                        info = new ELTableInfo(columnName, value);
                    } else if (columnType.equals("INTEGER")) {
                        Cursor dataCursor = ((SQLiteDatabase) databaseWrapper.database)
                                .query("account", new String[]{columnName}, null, null, null, null, null);
                        dataCursor.moveToFirst();
                        int value = dataCursor.getCount() > 0
                                ? dataCursor.getInt(dataCursor.getColumnIndexOrThrow(columnName)) : 0;
                        dataCursor.close();
                        info = new ELTableInfo(columnName, value);
                    } else {
                        Cursor dataCursor = ((SQLiteDatabase) databaseWrapper.database)
                                .query("account", new String[]{columnName}, null, null, null, null, null);
                        dataCursor.moveToFirst();
                        String value = dataCursor.getCount() > 0
                                ? dataCursor.getString(dataCursor.getColumnIndexOrThrow(columnName)) : null;
                        dataCursor.close();
                        info = new ELTableInfo(columnName, value);
                    }
                    columnInfos.add(info);
                }
                tableInfoCursor.close();

                // Each column entry passes all three of its getters through, whatever ELTableInfo
                // returns for the types that were not set.
                mutableAccountList = new ArrayList<>();
                for (ELTableInfo info : columnInfos) {
                    String name = info.getColumnName();
                    String valueStr = info.getColumnValueStr();
                    int valueInt = info.getColumnValueInt();
                    float valueFloat = info.getColumnValueFloat();
                    mutableAccountList.add(new ELTableAccount(name, valueStr, valueInt, valueFloat));
                }
            }

            // From here on both layouts share the same path.
            accounts = mutableAccountList;
            ArrayList<ELTableScore> scoreList = new ArrayList<>();
            // Every score row is read. The order of the requested columns does not matter, because
            // each value is looked up by name.
            Cursor scoreCursor = db.query("score", new String[]{"type", "lastTime", "level", "lastCountScoreTrue", "lastCountScoreFalse"}, null, null, null, null, null);

            while (scoreCursor.moveToNext()) {
                String scoreType = scoreCursor.getString(scoreCursor.getColumnIndexOrThrow("type"));
                int scoreLevel = scoreCursor.getInt(scoreCursor.getColumnIndexOrThrow("level"));
                long scoreLastTime = scoreCursor.getLong(scoreCursor.getColumnIndexOrThrow("lastTime"));
                int scoreLastCountTrue = scoreCursor.getInt(scoreCursor.getColumnIndexOrThrow("lastCountScoreTrue"));
                int scoreLastCountFalse = scoreCursor.getInt(scoreCursor.getColumnIndexOrThrow("lastCountScoreFalse"));
                scoreList.add(new ELTableScore(scoreType, scoreLevel, scoreLastTime, scoreLastCountTrue, scoreLastCountFalse));
            }

            scoreCursor.close();
            scores = scoreList;

            File backupDirectory = new File(context.getFilesDir(), "oldBackup/");
            if (!backupDirectory.exists()) {
                backupDirectory.mkdir();
            }

            // Deleting first, combined with append mode, leaves each file holding only the single
            // JSON line written by this upgrade.
            String[] backupFileNames = {"tableAccount.csv", "tableSore.csv"};
            for (String backupFileName : backupFileNames) {
                File backupFile = new File(backupDirectory.getAbsolutePath(), backupFileName);
                if (backupFile.exists()) {
                    backupFile.delete();
                }
            }

            try {
                // Each list becomes one JSON array on one line. The separate try blocks let the
                // scores file still be written when the accounts write fails.
                String accountsJson = new Gson().toJson(accounts);
                appendToBackupFile("tableAccount.csv", String.format("%s", accountsJson));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String scoresJson = new Gson().toJson(scores);
                appendToBackupFile("tableSore.csv", String.format("%s", scoresJson));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
