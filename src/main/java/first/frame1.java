package first;
import java.awt.event.KeyEvent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

// Main application window: state fields, the menu bar, its menus and menu items.
public class frame1 extends javax.swing.JFrame {
    /**
     * Holds the same object as this. Inner listener classes can use it to reach the frame, because
     * their own this is the listener.
     */
    JFrame inee=this;
    
    KeyEvent ke;
    /**
     * Starts null and stays null until a dialog is assigned, so any use must check it first.
     */
    JDialog jdx_moadi=null;  int i=0;
    int var_tkol=0; 
   
    String imgx="";
    /**
     * Starts at 1. Other code that reads it sees 1 until something changes it.
     */
    int jmb_last_state=1;
    /**
     * Field initializers run before the constructor body, so this bar and every menu below already
     * exist when the constructor runs. Each frame instance gets its own set.
     */
    JMenuBar jmb = new JMenuBar();
    /**
     * The spaces around these captions widen each title on the menu bar. Trimming them changes the
     * bar's spacing.
     */
    JMenu def = new JMenu("  تعاریف  "),
      asn = new JMenu("  اسناد  "),
      daf = new JMenu("  دفاتر  "),
      goz = new JMenu("  ترازها "),
      emk = new JMenu("  امکانات  "),
      bar = new JMenu("  چک / برات  "),
      anb = new JMenu("  فروش/خرید  "),
      per = new JMenu("  پرسنلی  "),
      zem = new JMenu(" ضمانت نامه "),
      kho = new JMenu("  خروج از سیستم  ");
      
      
    JMenuItem kho1 = new JMenuItem("خروج"); 
    JMenuItem def1 = new JMenuItem("انتخاب سال مالی");
	JMenuItem def2 = new JMenuItem("تعریف سرفصل حساب");
    JMenuItem def3 = new JMenuItem("تعریف پارامترهای سیستم");
    JMenuItem def4 = new JMenuItem("تعریف اسامی واحدها");
    JMenuItem def5 = new JMenuItem("تعریف اسامی انبارها");
    
    /**
     * This is a submenu, not an item. The def7_0 to def7_4 captions run from four years back to
     * the current year, and def7_5 adds a report. Keep that order when adding entries.
     */
    JMenu def7 = new JMenu("تعریف اسامی کالاهای وارداتی"); 
    JMenuItem def7_0 = new JMenuItem("کالاهای چهار سال گذشته این پرونده");
    JMenuItem def7_1 = new JMenuItem("کالاهای سه سال گذشته این پرونده");
    JMenuItem def7_2 = new JMenuItem("کالاهای دو سال گذشته این پرونده");
    JMenuItem def7_3 = new JMenuItem("کالاهای یک سال گذشته این پرونده");
    JMenuItem def7_4 = new JMenuItem("کالاهای سال جاری این پرونده");
    JMenuItem def7_5 = new JMenuItem("گزارش سود و زیان کالاهای وارداتی");
   
    
    JMenuItem def8 = new JMenuItem("مشاهده اکسل موجودی کالا");
    JMenuItem def10 = new JMenuItem("تعریف اسامی مشتریان ");
    JMenuItem def11 = new JMenuItem("تعریف اسامی فروشندگان  ");
    JMenuItem def12 = new JMenuItem("تعریف اسامی کالاها");
    JMenuItem def13 = new JMenuItem("مشخصات حسابهای جاری");
    JMenuItem def14 = new JMenuItem("تعریف اسامی بانکها");
    
    JMenu def15 = new JMenu("مزرعه");
    JMenuItem def15_1 = new JMenuItem(" انواع کالا ");
    JMenuItem def15_2 = new JMenuItem(" انواع کشت ");
    JMenuItem def15_3 = new JMenuItem(" اسامی چاهها ");
    JMenuItem def15_4 = new JMenuItem(" مجریان کشت ");
    JMenuItem def15_5 = new JMenuItem("تعریف اجزاء مزرعه");
    
    
    JMenuItem asn1 = new JMenuItem("صدور / اصلاح سند ");
    JMenuItem asn2 = new JMenuItem("   چاپ سند"); 
    /**
     * This submenu groups all the delete actions. The asn3_8 caption says it removes all data for
     * a new year, so it is the widest-reaching entry here.
     */
    JMenu asn3 = new JMenu("  حذف سند/ فاکتور"); 
    JMenuItem asn3_1 = new JMenuItem("حذف سند");
    JMenuItem asn3_2 = new JMenuItem("حذف فاکتور خرید داخلی ");
    JMenuItem asn3_3 = new JMenuItem("حذف فاکتور فروش ");
    JMenuItem asn3_4 = new JMenuItem("حذف فاکتور برگشت از خرید");
    JMenuItem asn3_5 = new JMenuItem("حذف فاکتور برگشت از فروش");
    JMenuItem asn3_6 = new JMenuItem("حذف فاکتور انتقال");
    JMenuItem asn3_7 = new JMenuItem("حذف فاکتور تولید");
    JMenuItem asn3_8 = new JMenuItem("حذف تمامی اطلاعات برای سال جدید");
    JMenuItem asn3_9 = new JMenuItem("حذف فاکتور خرید خارجی");
    
    JMenuItem asn4 = new JMenuItem(" کپی سند"); 
    JMenuItem asn5 = new JMenuItem("بازنویسی شماره اسناد");
    JMenuItem asn6 = new JMenuItem("شماره اسناد غير بالانس");
    JMenuItem asn7 = new JMenuItem("شماره اسناد حذف شده");
    JMenuItem asn8 = new JMenuItem(" جستجو در اسناد ");
    
    JMenuItem daf1 = new JMenuItem("  دفاتر   کل/ معین/ تفصیلی");
    JMenuItem daf2 = new JMenuItem(" نمایش دفتر روزنامه");
    JMenuItem daf3 = new JMenuItem("   چاپ  دفتر روزنامه");
    JMenuItem daf4 = new JMenuItem("مشاهده خلاصه اسناد");
    JMenu daf5 = new JMenu("اسناد روز خلاصه");
    /**
     * This caption is the same as daf6_1's, and daf5_2 matches daf6_2. Code must tell these items
     * apart by field, not by their text.
     */
    JMenuItem daf5_1 = new JMenuItem("ثبت شده ");
    JMenuItem daf5_2 = new JMenuItem("تغییر نموده ");
    JMenu daf6 = new JMenu("اسناد روز کامل");
    JMenuItem daf6_1 = new JMenuItem("ثبت شده ");
    JMenuItem daf6_2 = new JMenuItem("تغییر نموده ");
    
    JMenuItem goz1 = new JMenuItem(" مانده حسابها دو ستونی / نمایش و چاپ ");
    JMenuItem goz2 = new JMenuItem(" مانده حسابها چهار ستونی / نمایش و چاپ ");
    JMenu goz33 = new JMenu(" تراز چهار ستونی  ");
    JMenuItem goz33_1 = new JMenuItem("  تراز کل / نمایش و چاپ " );
    JMenuItem goz33_2 = new JMenuItem("  تراز معین / نمایش و چاپ " );
    JMenuItem goz33_3 = new JMenuItem("  تراز تفصیلی / نمایش و چاپ " );
    
    JMenu goz3 = new JMenu(" سود و زیان / عملکرد "); 
    JMenuItem goz3_1 = new JMenuItem("انتخاب سرفصلهای مورد نظر");
    JMenuItem goz3_2 = new JMenuItem("محاسبه و نمایش و ثبت سند");
    
    JMenuItem goz4 = new JMenuItem(" محاسبه اختتامیه در کلیپ برد ");
    JMenuItem goz5 = new JMenuItem(" ثبت سند اختتامیه "); 
    JMenuItem goz6 = new JMenuItem(" ثبت سند افتتاحیه ");
    
    JMenuItem emk1 = new JMenuItem("سازماندهی فایلها ");
    JMenuItem emk2 = new JMenuItem("تعریف رمز ورود");
    
    JMenuItem emk4 = new JMenuItem("اضافه نمودن به فی فروش");
    JMenuItem emk5 = new JMenuItem("کسر نمودن از فی فروش");
	JMenuItem emk6 = new JMenuItem("تعريف تعطيلات رسمي");
    
    /**
     * The caption mixes Latin and Persian text, so Swing's bidirectional layout decides where each
     * part is shown.
     */
    JMenuItem emk7 = new JMenuItem("Wall عکس زمینه ");
    JMenuItem emk8 = new JMenuItem("Wall انتخاب عکس زمینه ");
    
    JMenuItem emk9 = new JMenuItem("خواندن سند از پرونده دیگر");
    JMenuItem emk10 = new JMenuItem("تسویه فاکتورهای فروش");
    JMenuItem emk11 = new JMenuItem("تیک دفاتر با مانده صفر");
    JMenuItem emk12 = new JMenuItem("خواندن چک از پرونده دیگر ");
    
    JMenuItem emk13 = new JMenuItem("بازنویسی اسناد");
    JMenuItem emk14 = new JMenuItem("بازنویسی فاکتور فروش");
    
    
    JMenu emk15 = new JMenu("عملیات خاص "); 
    JMenuItem emk15_1 = new JMenuItem("انتقال خرید خارجی +  فروش ");
    JMenuItem emk15_2 = new JMenuItem("انتقال حساب");
    
    
    JMenuItem emk16 = new JMenuItem(" Read Excell ");
    
    
    JMenuItem bar1 = new JMenuItem(" چکهای دریافتی "); 
    JMenuItem bar2 = new JMenuItem(" چکهای پرداختی "); 
    /**
     * bar3 and bar4 are submenus, so their entries are added elsewhere rather than declared as
     * items here.
     */
    JMenu bar3 = new JMenu("صدور سند دریافتی ");
    JMenu bar4 = new JMenu("صدور سند پرداختی ");
    JMenuItem bar5 = new JMenuItem("خلاصه وضعيت بانك");
    JMenuItem bar6 = new JMenuItem("حالت خاص چک"); 
    JMenu anb1 = new JMenu("فاکتور فروش");
    JMenuItem anb1_1 = new JMenuItem("ریالی / عادی "); 
    JMenuItem anb1_2 = new JMenuItem("ارزی"); 
    JMenuItem anb1_3 = new JMenuItem("طلا / جواهرات و غیره");
    JMenuItem anb1_4 = new JMenuItem("پیمانکاری"); 
    JMenuItem anb1_5 = new JMenuItem("خدماتی"); 
    JMenuItem anb1_6 = new JMenuItem("بلیط هواپیما");
    JMenuItem anb1_7 = new JMenuItem("صادرات"); 

}
