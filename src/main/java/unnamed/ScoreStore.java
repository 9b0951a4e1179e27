/*
 * Keeps one high score as a single 4-byte int record in an RMS record store. The constructor loads
 * it, and saveScore replaces the record only when the new value is strictly higher than the stored
 * one.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreStore {

    public RecordStore recordStore;
    public RecordEnumeration records;
    public int pendingScore = 0;

    public int score = 0;

    public ScoreStore(){
        loadScore();
    }

    /**
     * The store is opened without creating it, so on first run the open throws and score keeps its
     * current value, which is 0 for a new instance.
     */
    public void loadScore(){
        try {
            recordStore = RecordStore.openRecordStore("AngryLion Score", false);
            records = recordStore.enumerateRecords(null, null, true);
            ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(records.nextRecordId()));
            score = new DataInputStream(bais).readInt();
        } catch(Exception e){
            //no score
        } finally {
            // This runs even after a read failure. If the open itself failed, recordStore is null
            // or an already closed store, and the resulting exception is ignored.
            try {
                recordStore.closeRecordStore();
            } catch(Exception e){
                //store was not opened
            }
        }
    }

    public int getScore(){
        return score;
    }

    /**
     * The stored value is re-read first, so the comparison uses the persisted best. With an empty
     * store, nextRecordId throws, recordID stays 0 and the in-memory score is used instead.
     */
    public void saveScore(int newScore){
        int recordID = 0;
        try {
            recordStore = RecordStore.openRecordStore("AngryLion Score", true);
            records = recordStore.enumerateRecords(null, null, true);
            recordID = records.nextRecordId();
            ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(recordID));
            score = new DataInputStream(bais).readInt();
        } catch(Exception e) {
            //no score saved
        }
        // Example: with 120 stored, a newScore of 150 deletes the old record and adds one holding
        // 150, while a newScore of 120 changes nothing. RMS record IDs start at 1, so a recordID
        // of 0 means there is no record to delete.
        if(newScore > score) {
            score = newScore;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try{
                if(recordID != 0)
                    recordStore.deleteRecord(recordID);
                dos.writeInt(newScore);

                byte [] data = baos.toByteArray();
                recordStore.addRecord(data, 0, data.length);
                recordStore.closeRecordStore();
            } catch(Exception e){
                //score wont save
            }
        } else {
            try {
                recordStore.closeRecordStore();
            } catch(Exception e){
                //store could not be closed
            }
        }
    }
}
