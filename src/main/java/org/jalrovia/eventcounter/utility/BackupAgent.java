package org.jalrovia.eventcounter.utility;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import org.jalrovia.eventcounter.activity.HomeActivity;

/**
 * Backs up the event counter JSON file and SQLite database, holding the shared
 * data lock while doing so.
 */
public class BackupAgent extends BackupAgentHelper {

  // Keys to identify the sets of backup data
  static final String FILES_BACKUP_KEY = "eventcounterfiles";
  /**
   * Each helper needs its own key, because the key tags that helper's data in the backup stream.
   * Renaming a key means entries in existing backups are no longer matched to this helper on
   * restore.
   */
  static final String DB_BACKUP_KEY = "eventcounterdb";
  // Names of the files we are backing up
  static final String EVENT_COUNTER_JSON = "eventcounterdata.json";
  static final String EVENT_COUNTER_SQLITE = "event_counter.db";

  /**
   * The lock is shared with code that synchronizes on HomeActivity.sDataLock, so those writers
   * cannot change the files while they are being copied.
   */
  @Override
  public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
    // Hold the lock while the FileBackupHelper performs backup
    synchronized (HomeActivity.sDataLock) {
      super.onBackup(oldState, data, newState);
    }
  }

  @Override
  public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
    // Hold the lock while the FileBackupHelper restores the file
    synchronized (HomeActivity.sDataLock) {
      super.onRestore(data, appVersionCode, newState);
    }
  }

  @Override
  public void onCreate() {
    // The helpers must be registered here, before onBackup or onRestore runs, or those calls have
    // nothing to process.
    super.onCreate();
    // A helper to backup and restore files
    FileBackupHelper eventcounterJSONHelper = new FileBackupHelper(this, EVENT_COUNTER_JSON);
    addHelper(FILES_BACKUP_KEY, eventcounterJSONHelper);
    // FileBackupHelper names files from the files folder; the database lies in its sibling
    FileBackupHelper eventcounterDB = new FileBackupHelper(this, "../databases/" + EVENT_COUNTER_SQLITE);
    addHelper(DB_BACKUP_KEY, eventcounterDB);
  }
}
