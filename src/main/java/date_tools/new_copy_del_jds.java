/*
 * Manages numbered JDataStore files named D<n>.jds under pub_var.Db_path: it creates an empty one,
 * copies one into another, and deletes one together with its log and status files. Both new_jds
 * and copy_jds call del_jds first when the target file already exists, so the target starts from
 * scratch. copy_jds also closes the shared connections in pub_var before the file work and reopens
 * the root connection afterwards. Failures are shown in message dialogs and reported through the
 * boolean result.
 */
package date_tools;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.TxManager;
import com.borland.dx.dataset.DataSetException;

import java.io.File;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variables.pub_var;

public class new_copy_del_jds {
 
    /**
     * With a void return type this is an ordinary method, not a constructor, so instances come
     * from the default constructor.
     */
    public void new_copy_del_jds(){
    }
    /**
     * Returns true when the store was created and closed without error; for example, selected_file
     * 3 gives the path Db_path + "/D3.jds".
     */
    public boolean new_jds(int selected_file){

          DataStore store = new DataStore();
          TxManager txMan= new TxManager();

          boolean sw=true;
          try{

            String new_jds=pub_var.Db_path + "/D"+selected_file+".jds";
            File Test_File=new File(new_jds);
            // An existing file and its companion files are removed first, so create() starts from
            // a path that does not exist.
            if(Test_File.exists()){
               del_jds(selected_file);
            }
      //----------------------------------------------------ايجاد يك فايل جديد
       
               store.setFileName(new_jds);
               store.setUserName(pub_var.Db_username);
               store.setPassword(pub_var.Db_password);

               // The transaction manager is enabled and attached before create() so the new store
               // is created with it.
               txMan.setEnabled(true);
               store.setTxManager(txMan);
               store.create();
               store.commit();
               store.close(true);
       
    
       }                                    
       catch (Exception ee){
          sw=false;
          JOptionPane.showMessageDialog(null,ee.getMessage());
       }
       finally {
              
               // The finally block closes the store again, and a DataSetException there turns the
               // result false even after a successful create.
               try {
                  store.close();
               }
               catch(DataSetException dse){

                   sw=false;
                   JOptionPane.showMessageDialog(null,dse.getMessage());
               }

       }
       return sw;
    }
    /**
     * Copies every stream of D<sel_file>.jds into a freshly created D<new_file>.jds. It returns
     * false on a DataSetException during the copy, and if the root connection cannot be reopened
     * afterwards the process exits.
     */
    public boolean copy_jds(int sel_file,int new_file){
    
      
             try {
                   // Closes the shared connections in pub_var before the file work; an
                   // SQLException from any of these calls is ignored, but it also skips the closes
                   // that follow it.
                   pub_var.database_data.closeConnection();  
                   pub_var.conn_data.close();
                   pub_var.conn_root.close(); 
             } catch (SQLException ex1) {
             }
             boolean sw=true;
        
            String sourceFile=pub_var.Db_path +"/D"+sel_file+".jds" ;
            String destFile=pub_var.Db_path +"/D"+new_file+".jds";
            File Test_File=new File(destFile);
            if(Test_File.exists()){
               del_jds(new_file);
            }

            TxManager txMan = new TxManager();
            txMan.setEnabled(true);

          // store1 is a plain connection opened on the source file, while store2 is the
          // destination DataStore, created new with the transaction manager.
          DataStoreConnection store1 = new DataStoreConnection();
          store1.setUserName(pub_var.Db_username);
          store1.setPassword(pub_var.Db_password);

          DataStore store2 = new DataStore();
          store2.setUserName(pub_var.Db_username);
          store2.setPassword(pub_var.Db_password);
          store2.setTxManager(txMan);


          try {
      //----------------------------------------------------ايجاد يك فايل جديد
       
               store2.setFileName(destFile);
               store2.create();

               store1.setFileName(sourceFile);
               store1.open();


      //----------------------------------------------------عمليات کپي کردن صورت مي پذيرد

               store1.copyStreams("","*",store2,"",4,System.out);

               // Both stores are committed before they are closed.
               store2.commit();
               store1.commit();

               store2.close();
               store1.close();
       
               
           }                                    
           catch (DataSetException dse){

               sw= false;
               JOptionPane.showMessageDialog(null,dse.getMessage());

           }
           finally {

                   // Both stores are closed again in finally; if store1.close() throws,
                   // store2.close() is skipped and only the message is shown.
                   try {
                       store1.close();
                       store2.close();
                    }
                    catch(DataSetException dse){

                       JOptionPane.showMessageDialog(null,dse.getMessage());
                    }
           }

         // Only conn_root and stmt_root are reopened here, with auto-commit on; database_data and
         // conn_data are not reopened in this method.
         try {
               
                Class.forName(pub_var.DRIVER);
                pub_var.conn_root = DriverManager.getConnection(pub_var.parvande_url,pub_var.p);
                pub_var.stmt_root = pub_var.conn_root.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_UPDATABLE);
                pub_var.conn_root.setAutoCommit(true);
       
        }
        catch(Exception ex){
              
              // A reconnection failure is fatal: pub_var.close_all() runs and the process ends
              // with status 0.
              JOptionPane.showMessageDialog(null," عدم امکان ارتباط با Data Base Server  لطفا با بخش پشتیبانی تماس بگیرید ");  
              pub_var.close_all();
              System.exit(0);
        }
      
        return sw;
   } 
   /**
    * Deletes D<n>.jds, D<n>_LOGA_ANCHOR, and the LOGA and STATUS files with numeric suffixes
    * 0000000000 to 0000000002. For example, sel_file 5 removes D5_LOGA_0000000001 and
    * D5_STATUS_0000000001 among others. Missing files are skipped through exists(), and the
    * results of delete() are not checked.
    */
   public void del_jds(int sel_file){
       
             String jds1=pub_var.Db_path + "/D"+sel_file+".jds";
             String jds2=pub_var.Db_path + "/D"+sel_file+"_LOGA_0000000000";
             String jds3=pub_var.Db_path +"/D"+sel_file+"_LOGA_ANCHOR" ;
             String jds4=pub_var.Db_path +"/D"+sel_file+"_STATUS_0000000000" ;
             File storeFile1 = new File(jds1);                   
             File storeFile2 = new File(jds2);                   
             File storeFile3 = new File(jds3);
             File storeFile4 = new File(jds4);
             if(storeFile1.exists()) storeFile1.delete();
             if(storeFile2.exists()) storeFile2.delete();
             if(storeFile3.exists()) storeFile3.delete();
             if(storeFile4.exists()) storeFile4.delete();


             // The .jds and ANCHOR paths repeat in each block; after the first block they are
             // already gone, so exists() is false and nothing further happens to them.
             jds1=pub_var.Db_path + "/D"+sel_file+".jds";
             jds2=pub_var.Db_path + "/D"+sel_file+"_LOGA_0000000001";
             jds3=pub_var.Db_path +"/D"+sel_file+"_LOGA_ANCHOR" ;
             jds4=pub_var.Db_path +"/D"+sel_file+"_STATUS_0000000001" ;
             storeFile1 = new File(jds1);                   
             storeFile2 = new File(jds2);                   
             storeFile3 = new File(jds3);
             storeFile4 = new File(jds4);
             if(storeFile1.exists()) storeFile1.delete();
             if(storeFile2.exists()) storeFile2.delete();
             if(storeFile3.exists()) storeFile3.delete();
             if(storeFile4.exists()) storeFile4.delete();





             jds1=pub_var.Db_path + "/D"+sel_file+".jds";
             jds2=pub_var.Db_path + "/D"+sel_file+"_LOGA_0000000002";
             jds3=pub_var.Db_path +"/D"+sel_file+"_LOGA_ANCHOR" ;
             jds4=pub_var.Db_path +"/D"+sel_file+"_STATUS_0000000002" ;
             storeFile1 = new File(jds1);                   
             storeFile2 = new File(jds2);                   
             storeFile3 = new File(jds3);
             storeFile4 = new File(jds4);
             
             if(storeFile1.exists()) storeFile1.delete();
             if(storeFile2.exists()) storeFile2.delete();
             if(storeFile3.exists()) storeFile3.delete();
             if(storeFile4.exists()) storeFile4.delete();
      
   }
}
