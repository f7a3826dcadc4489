/*
 * Counts days between two dates, or moves a date forward or back by a number of days, for the
 * Gregorian and the Shamsi calendars. Every method steps one day at a time: it changes the day,
 * then rolls the day into the month and the month into the year through a switch on the month that
 * picks that month's length. The fields hold the most recent inputs, but only tol reads them; the
 * other methods loop on their own parameters. The add and sub methods return the final date as
 * zero-padded text joined with "/" for Shamsi and "-" for Gregorian.
 */
package date_tools;

import variables.pub_var;

public class tole
{
	/**
	 * Start date as year, month and day; tol moves these forward until they equal sd2, md2 and
	 * rd2.
	 */
	int sd1,md1,rd1;
	int sd2,md2,rd2;
	
	/**
	 * Only stores the two dates. tol moves the start date forward to the end date, so a second
	 * call on the same object returns 0.
	 */
	public tole (int sd1,int md1,int rd1,int sd2,int md2,int rd2)
	{
		this.sd1=sd1;
		this.md1=md1;
		this.rd1=rd1;
		this.sd2=sd2;
		this.md2=md2;
		this.rd2=rd2;
	}
	
	
	
	// counts the days from the first gregorian date to the second one
	public int tol ()
	{
		// One is added to the count for each day stepped, so equal dates give 0.
		int toltol=0;
		
		 // The end date must be a real date on or after the start date; otherwise the three parts
		 // never all match and the loop does not stop.
		 while ((sd1!=sd2 || md1!=md2) || rd1!=rd2)
		  {
		    // The day is raised before the month-length test, so an overflow shows as one past the
		    // last day. Example: 2024-02-29 becomes day 30, which is above 29 in the leap year
		    // 2024, so the date rolls to 2024-03-01 and the count is 1.
		    rd1=rd1+1;
		    toltol=toltol+1;

		    // February rolls over after day 29 in a leap year and after day 28 otherwise.
		    switch(md1)
		     {
		      case 1:
		      case 3:
		      case 5:
		      case 7:
		      case 8:
		      case 10:
		      case 12:if (rd1 > 31)
		              {
		                // Day 32 of month 12 becomes day 1 of month 13, and the check below turns
		                // that into month 1 of the next year: 2023-12-31 plus one day gives
		                // 2024-01-01.
		                md1++;
		                rd1=1;
		        
		                  if (md1 > 12)
		                   {
		                    md1=1;
		                    sd1++;
		                   }
		              }
		                  
		              break;
		      // A year is leap when it divides by 4 but not by 100, or when it divides by 400:
		      // 1900 gives 28 days and 2000 gives 29.
		      case 2: if  (rd1 > (((sd1 % 4 == 0 && sd1 % 100 != 0) || sd1 % 400 == 0) ? 29 : 28))
		                    {
		                      md1++;
		                      rd1=1;
		                      
		                      if (md1 > 12)
		                      {
		                       md1=1;
		                       sd1++;
		                      }
		                    }
		              break;
		      case 4:
		      case 6:
		      case 9:
		      case 11:if (rd1 > 30)
		                  {
		                    md1++;
		                    rd1=1;
		                    
		                    if (md1 > 12)
		                    {
		                       md1=1;
		                       sd1++;
		                    }
		                  }
		              break;
		     }    
		    
		  
		  } ;
		  return (toltol);
	}
	
	
	/**
	 * Sets the fields, but the loop works on the parameters, which shadow them. Month lengths are
	 * 31 for months 1 to 6, 30 for months 7 to 11 and 29 for month 12, 30 in a leap year (one
	 * where (year*8+29)%33 is below 8, the 33-year cycle: 1399, 1403, 1408, ...).
	 */
	public int tole_shamsi ( int sd1,int md1,int rd1,  int sd2,int md2,int rd2)
	{
		this.sd1=sd1;
		this.md1=md1;
		this.rd1=rd1;
		this.sd2=sd2;
		this.md2=md2;
		this.rd2=rd2;
		
		// Counts in the same way as tol, but on the Shamsi month lengths.
		int toltol=0;
		
		 while ((sd1!=sd2 || md1!=md2) || rd1!=rd2)
		  {
		    rd1=rd1+1;
		    toltol=toltol+1;

		    switch(md1)
		     {
		      case 1:
		      case 2:
		      case 3:
		      case 4:
		      case 5:
		      case 6:if (rd1 > 31)
		              {
		                md1++;
		                rd1=1;
		        
		                  if (md1 > 12)
		                   {
		                    md1=1;
		                    sd1++;
		                   }
		              }
		                  
		              break;
		      case 7:
		      case 8:
		      case 9:
		      case 10:
		      case 11: if  (rd1 > 30)
		                    {
		                      md1++;
		                      rd1=1;
		                      
		                      if (md1 > 12)
		                      {
		                       md1=1;
		                       sd1++;
		                      }
		                    }
		              break;
		      // Example: for 1402, (1402*8+29)%33 is 25, which is not below 8, so day 30 of month
		      // 12 rolls over to 1403/01/01 and the count is 1.
		      case 12:if (rd1 > ((sd1 * 8 + 29) % 33 < 8 ? 30 : 29))
		                  {
		                    md1++;
		                    rd1=1;
		                    
		                    if (md1 > 12)
		                    {
		                       md1=1;
		                       sd1++;
		                    }
		                  }
		              break;
		     }    
		    
		  };
		  return (toltol);
	}
	


	/**
	 * Moves a Shamsi date forward by tole1 days, using the same month lengths as tole_shamsi. A
	 * tole1 of 0 or less skips the loop and returns the input date as text.
	 */
	public String add_shamsi (int sd1,int md1,int rd1,int tole1)
	{
		this.sd1=sd1;
		this.md1=md1;
		this.rd1=rd1;
		
		int toltol=0;
		
		String tmp="";
		
		 while (toltol < tole1)
		  {
		    rd1=rd1+1;
		    toltol=toltol+1;

		    switch(md1)
		     {
		      case 1:
		      case 2:
		      case 3:	
		      case 4:
		      case 5:
		      case 6:
		                  if (rd1 > 31)
		                  {
		                    md1++;
				    rd1=1;
				    
				    if (md1 > 12)
				    {
				      md1=1;
				      sd1++;
				    }
		                  }
		                  
		                  break;
		      case 7:
		      case 8:
		      case 9: 
		      case 10:
		      case 11:
		                  if (rd1 > 30)
		                  {
		                    md1++;
				    rd1=1;
				    
				    if (md1 > 12)
				    {
				      md1=1;
				      sd1++;
				    }
		                  }
		                  break;
		      case 12:    if (rd1 > ((sd1 * 8 + 29) % 33 < 8 ? 30 : 29))
		                  {
		                    md1++;
				    rd1=1;
				    
				    if (md1 > 12)
				    {
				      md1=1;
				      sd1++;
				    }
		                  }
		                  break;
		     }    
		    
		  
		  }
		  
		  
		    // A one-digit year gets the prefix "140", so 5 becomes "1405". Two-digit years and
		    // years of 1000 or more go through pub_var.substr; a three-digit year adds nothing to
		    // the text.
		    if (String.valueOf(sd1).trim().length()==1)
		    {
		      tmp=tmp+"140"+String.valueOf(sd1).trim();
		    }
		    else
		    { if (sd1 < 100)
		    	tmp = tmp+pub_var.substr(String.valueOf(sd1).trim(),1,4);
		    if (sd1 >= 1000)
		    	tmp=tmp+pub_var.substr(String.valueOf(sd1).trim(),1,4);
		    }
		    
		    // A one-digit month or day gets a leading 0, so the result looks like 1403/01/05.
		    if  (String.valueOf(md1).trim().length()==1)
		     tmp=tmp+"/"+"0"+String.valueOf(md1).trim();
		    else
		     tmp=tmp+"/"+pub_var.substr(String.valueOf(md1).trim(),1,2);
		    
		    if (String.valueOf(rd1).trim().length()==1)
		     tmp=tmp+"/"+"0"+String.valueOf(rd1).trim();
		    else
		     tmp=tmp+"/"+pub_var.substr(String.valueOf(rd1).trim(),1,2);
		  
		  
		  
		 return (tmp);
	}
	
	
	/**
	 * Moves a date back by tole1 days. When the day drops to 0 it takes the last day of the month
	 * before. Month 1 wraps to the last day of month 12 of the year before, 29 or 30 in a leap
	 * year as in tole_shamsi.
	 */
	public String sub_shamsi (int sd1,int md1,int rd1,int tole1)
	{
		this.sd1=sd1;
		this.md1=md1;
		this.rd1=rd1;
		
		// Counts down from tole1. The day drops first, and the month only changes when the day
		// reaches 0.
		int toltol=tole1;
		
		String tmp="";
		
		 while (toltol > 0)
		  {
		    rd1=rd1-1;
		    toltol=toltol-1;

		    if (rd1 <= 0)
		     {
		      switch(md1)
		      {
		       // The leap test uses the year before. Example: 1404/01/01 minus one day uses
		       // (1403*8+29)%33, which is 0, so the result is 1403/12/30.
		       case 1:    rd1=((sd1 - 1) * 8 + 29) % 33 < 8 ? 30 : 29;
				  md1=12;
				  sd1=sd1-1;
				  break;
		       case 2:
		       case 3:	
		       case 4:
		       case 5:
		       // Months 2 to 7 step back into a month of 31 days, months 1 to 6.
		       case 6:
		       case 7:    rd1=31;
				  md1=md1-1;
				  break;
		       case 8:
		       case 9: 
		       case 10:
		       case 11:
		       // Months 8 to 12 step back into a month of 30 days.
		       case 12:   rd1=30;
				  md1=md1-1;
				  break;
		      }
		     }    
		    
		  
		  }
		  
		 
		   // A one-digit year gets the prefix "140". Every other year goes through pub_var.substr,
		   // with no test on its size.
		   if (String.valueOf(sd1).trim().length()==1)
		    {
		     tmp=tmp+"140"+String.valueOf(sd1).trim();
		    }
		   else
		    {
		      tmp=tmp+pub_var.substr(String.valueOf(sd1).trim(),1,4);
		    }
		   
		   if  (String.valueOf(md1).trim().length()==1)
		    tmp=tmp+"/"+"0"+String.valueOf(md1).trim();
		   else
		    tmp=tmp+"/"+pub_var.substr(String.valueOf(md1).trim(),1,2);
		   
		   if (String.valueOf(rd1).trim().length()==1)
		    tmp=tmp+"/"+"0"+String.valueOf(rd1).trim();
		   else
		    tmp=tmp+"/"+pub_var.substr(String.valueOf(rd1).trim(),1,2);
		
		 return (tmp);
	}
	
	
	
	/**
	 * Moves a Gregorian date forward by tole1 days, using the same month lengths and leap rule as
	 * tol. Example: 2024-02-28 plus 2 steps to day 30, which is above 29, giving 2024-03-01.
	 */
	public String add_miladi (int sd1,int md1,int rd1,int tole1)
	{
		this.sd1=sd1;
		this.md1=md1;
		this.rd1=rd1;
		
		int toltol=0;
		
		String tmp="";
		
		 while (toltol < tole1)
		  {
		    rd1=rd1+1;
		    toltol=toltol+1;

		    switch(md1)
		     {
		      case 1:
		      case 3:
		      case 5:
		      case 7:
		      case 8:
		      case 10:
		      case 12:
		                  if (rd1 > 31)
		                  {
		                    md1++;
				    rd1=1;
				    
				    if (md1 > 12)
				    {
				      md1=1;
				      sd1++;
				    }
		                  }
		                  
		                  break;
		      case 2:    if (rd1 > (((sd1 % 4 == 0 && sd1 % 100 != 0) || sd1 % 400 == 0) ? 29 : 28))
		                  {
		                    md1++;
				    rd1=1;
				    
				    if (md1 > 12)
				    {
				      md1=1;
				      sd1++;
				    }
		                  }
		                  break;
		      case 4:
		      case 6:
		      case 9: 
		      case 11:
		                  if (rd1 > 30)
		                  {
		                    md1++;
				    rd1=1;
				    
				    if (md1 > 12)
				    {
				      md1=1;
				      sd1++;
				    }
		                  }
		                  break;
		     }    
		    
		  
		  }
		  
		  
		    // A one-digit year gets the prefix "202", so 4 becomes "2024". Month and day are
		    // padded to two digits and joined with "-".
		    if (String.valueOf(sd1).trim().length()==1)
		    {
		      tmp=tmp+"202"+String.valueOf(sd1).trim();
		    }
		    else
		    { if (sd1 < 100)
		    	tmp = tmp+pub_var.substr(String.valueOf(sd1).trim(),1,4);
		    if (sd1 >= 1000)
		    	tmp=tmp+pub_var.substr(String.valueOf(sd1).trim(),1,4);
		    }
		    
		    if  (String.valueOf(md1).trim().length()==1)
		     tmp=tmp+"-"+"0"+String.valueOf(md1).trim();
		    else
		     tmp=tmp+"-"+pub_var.substr(String.valueOf(md1).trim(),1,2);
		    
		    if (String.valueOf(rd1).trim().length()==1)
		     tmp=tmp+"-"+"0"+String.valueOf(rd1).trim();
		    else
		     tmp=tmp+"-"+pub_var.substr(String.valueOf(rd1).trim(),1,2);
		  
		 return (tmp);
	}

}
