/*
 * Opens the fixed file abc.mpp with MPXJ's MPPReader and prints the project's start and finish
 * dates. Any exception from opening, parsing or printing is caught, and only its message is
 * printed.
 */
package ms_project;

import java.io.FileInputStream;
import java.io.InputStream;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.reader.ProjectReader;

public class read_mpp
{

    public read_mpp()
    {
        try
        {
            String fil = "abc.mpp";
            InputStream my_file = new FileInputStream(fil);
            ProjectReader reader = new MPPReader();
            ProjectFile ms_proj = reader.read(my_file);
            System.out.println("start_date  = " + ms_proj.getStartDate().toString());
            System.out.println("finish_date = " + ms_proj.getFinishDate().toString());
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
    }

    public static void main(String[] args)
    {
        // The constructor does all the work, so main only has to create an instance.
        new read_mpp();
    }

}
