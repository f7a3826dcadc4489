-- Databases the program reads and writes, for MariaDB (or MySQL) with sql_mode='' (see scripts/mariadb.cnf).
-- Loaded by scripts/db.sh; first/sherk_nam.def_parvandeh runs the part after the line "-- @company".
--
-- Part 1: database parvandeh, the list of company files (pub_var.conn_root / stmt_root), with the
-- tables test and sherk_n that test_dubai polls on the same server.

CREATE DATABASE IF NOT EXISTS parvandeh DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS parvandeh.sherk_nam (
  code INT NOT NULL,
  name VARCHAR(100) DEFAULT '',
  PRIMARY KEY (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parvandeh.sherk_n (
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parvandeh.test (
  vaziat INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

-- Part 2: the tables of one company file, run inside database acount<code> (names unqualified).
-- Strings are VARCHAR so trailing blanks the code pads with (codes kkkk-mmmm-tttt, 14 characters)
-- come back as written; dates are yyyy/mm/dd text; amounts are DECIMAL(15,1) like the code's own
-- work tables (and def_bongah_liste's test for a "0.0" sum), cheque numbers DECIMAL(20,0).
-- Columns have defaults ('' and 0), so rows inserted with a few columns read back without nulls.
-- row_id is the AUTO_INCREMENT key of the tables whose datasets use it as row id.
-- Tables the code creates and drops itself (kalaha, for_shakhs, tempx, temp_kar, temp_kard,
-- temp_daftar, temp_list, ras_for) are left out, and so is asnad.new_sanadno, which baznevisi
-- adds and drops.
-- @company

CREATE TABLE IF NOT EXISTS address (
  addr VARCHAR(300) DEFAULT '',
  factno INT DEFAULT 0,
  KEY address_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ajza (
  kala_hes VARCHAR(14) DEFAULT '',
  az_hes VARCHAR(14) DEFAULT '',
  az_name VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  mablagh DECIMAL(15,1) DEFAULT 0,
  vahed VARCHAR(50) DEFAULT '',
  KEY ajza_k1 (kala_hes)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS anva (
  fi DECIMAL(15,1) DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  kol INT DEFAULT 0,
  moin INT DEFAULT 0,
  taf INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS asnad (
  mab_bes DECIMAL(15,1) DEFAULT 0,
  mab_bed DECIMAL(15,1) DEFAULT 0,
  sharh VARCHAR(300) DEFAULT '',
  hes_name VARCHAR(100) DEFAULT '',
  hesabno VARCHAR(14) DEFAULT '',
  articlno FLOAT DEFAULT 0,
  kol_name VARCHAR(100) DEFAULT '',
  moin_name VARCHAR(100) DEFAULT '',
  taf_name VARCHAR(100) DEFAULT '',
  sanadno INT DEFAULT 0,
  tarykh VARCHAR(10) DEFAULT '',
  tasv1 VARCHAR(10) DEFAULT '',
  tasv2 VARCHAR(10) DEFAULT '',
  tasv3 VARCHAR(10) DEFAULT '',
  tasv4 VARCHAR(10) DEFAULT '',
  tasv5 VARCHAR(10) DEFAULT '',
  lock_snd VARCHAR(10) DEFAULT '',
  tike VARCHAR(10) DEFAULT '',
  upd VARCHAR(10) DEFAULT '',
  old_sanadno INT DEFAULT 0,
  user_nam VARCHAR(50) DEFAULT '',
  user_date VARCHAR(10) DEFAULT '',
  KEY asnad_k1 (sanadno),
  KEY asnad_k2 (hesabno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bank (
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  KEY bank_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS barnameh (
  row_id INT NOT NULL AUTO_INCREMENT,
  mablagh DECIMAL(15,1) DEFAULT 0,
  vazn DECIMAL(15,1) DEFAULT 0,
  bar_no VARCHAR(100) DEFAULT '',
  car_no VARCHAR(100) DEFAULT '',
  barbari VARCHAR(100) DEFAULT '',
  bar_date VARCHAR(10) DEFAULT '',
  factno INT DEFAULT 0,
  noe INT DEFAULT 0,
  PRIMARY KEY (row_id),
  KEY barnameh_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bforosh (
  factno INT DEFAULT 0,
  ofactno INT DEFAULT 0,
  sanadno INT DEFAULT 0,
  new_san INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  saheb_hes VARCHAR(14) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  visit_hes VARCHAR(14) DEFAULT '',
  visit_nam VARCHAR(100) DEFAULT '',
  kala_hes VARCHAR(14) DEFAULT '',
  kala_nam VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  mablagh DECIMAL(15,1) DEFAULT 0,
  bon_code INT DEFAULT 0,
  bon_name VARCHAR(100) DEFAULT '',
  haml_shod DECIMAL(15,1) DEFAULT 0,
  haml_nash DECIMAL(15,1) DEFAULT 0,
  cash DECIMAL(15,1) DEFAULT 0,
  dar_avarez INT DEFAULT 0,
  avarez DECIMAL(15,1) DEFAULT 0,
  dar_takhfif INT DEFAULT 0,
  takhfif DECIMAL(15,1) DEFAULT 0,
  tot_mab DECIMAL(15,1) DEFAULT 0,
  tot_ted DECIMAL(15,1) DEFAULT 0,
  havale VARCHAR(100) DEFAULT '',
  mohlat VARCHAR(10) DEFAULT '',
  mount_chk INT DEFAULT 0,
  tasv_date VARCHAR(20) DEFAULT '',
  tasv_mab DECIMAL(15,1) DEFAULT 0,
  tasv VARCHAR(10) DEFAULT '',
  noe_factor VARCHAR(10) DEFAULT '',
  party INT DEFAULT 0,
  amany BOOLEAN DEFAULT 0,
  user_nam VARCHAR(50) DEFAULT '',
  user_date VARCHAR(10) DEFAULT '',
  tik VARCHAR(10) DEFAULT '',
  molahezat VARCHAR(300) DEFAULT '',
  fani_c VARCHAR(100) DEFAULT '',
  takhfif_joz DECIMAL(15,1) DEFAULT 0,
  haml_joz DECIMAL(15,1) DEFAULT 0,
  KEY bforosh_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bkharid (
  factno INT DEFAULT 0,
  sanadno INT DEFAULT 0,
  new_san INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  saheb_hes VARCHAR(14) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  visit_hes VARCHAR(14) DEFAULT '',
  visit_nam VARCHAR(100) DEFAULT '',
  kala_hes VARCHAR(14) DEFAULT '',
  kala_nam VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  mablagh DECIMAL(15,1) DEFAULT 0,
  bon_code INT DEFAULT 0,
  bon_name VARCHAR(100) DEFAULT '',
  haml_shod DECIMAL(15,1) DEFAULT 0,
  haml_nash DECIMAL(15,1) DEFAULT 0,
  cash DECIMAL(15,1) DEFAULT 0,
  dar_avarez INT DEFAULT 0,
  avarez DECIMAL(15,1) DEFAULT 0,
  dar_takhfif INT DEFAULT 0,
  takhfif DECIMAL(15,1) DEFAULT 0,
  tot_mab DECIMAL(15,1) DEFAULT 0,
  tot_ted DECIMAL(15,1) DEFAULT 0,
  havale VARCHAR(100) DEFAULT '',
  mohlat VARCHAR(10) DEFAULT '',
  mount_chk INT DEFAULT 0,
  tasv_date VARCHAR(20) DEFAULT '',
  tasv_mab DECIMAL(15,1) DEFAULT 0,
  tasv VARCHAR(10) DEFAULT '',
  noe_factor VARCHAR(10) DEFAULT '',
  party INT DEFAULT 0,
  haml_joz DECIMAL(15,1) DEFAULT 0,
  takhfif_joz DECIMAL(15,1) DEFAULT 0,
  tik VARCHAR(10) DEFAULT '',
  amany BOOLEAN DEFAULT 0,
  user_date VARCHAR(10) DEFAULT '',
  user_nam VARCHAR(50) DEFAULT '',
  KEY bkharid_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS chah (
  mojavez VARCHAR(100) DEFAULT '',
  debi DECIMAL(15,1) DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  code INT DEFAULT 0,
  KEY chah_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cheq (
  radif INT DEFAULT 0,
  current_no DECIMAL(20,0) DEFAULT 0,
  last_no DECIMAL(20,0) DEFAULT 0,
  first_no DECIMAL(20,0) DEFAULT 0,
  bank_nam VARCHAR(100) DEFAULT '',
  hesab_no VARCHAR(100) DEFAULT '',
  bank_cod VARCHAR(100) DEFAULT '',
  tik VARCHAR(10) DEFAULT '',
  KEY cheq_k1 (radif)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS clip_board (
  kol INT DEFAULT 0,
  mab_bed DECIMAL(15,1) DEFAULT 0,
  mab_bes DECIMAL(15,1) DEFAULT 0,
  moin INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  taf INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS daryaft (
  sanad_san INT DEFAULT 0,
  sanad_nazd INT DEFAULT 0,
  sanad_bank INT DEFAULT 0,
  sanad_bar INT DEFAULT 0,
  sanad_mar INT DEFAULT 0,
  sanad_kha INT DEFAULT 0,
  factno INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  vaziat_cod INT DEFAULT 0,
  vaziat VARCHAR(100) DEFAULT '',
  radif INT DEFAULT 0,
  sader_code VARCHAR(14) DEFAULT '',
  sader_name VARCHAR(100) DEFAULT '',
  sodor VARCHAR(10) DEFAULT '',
  sarresid VARCHAR(10) DEFAULT '',
  sandogh_code VARCHAR(14) DEFAULT '',
  sandogh_name VARCHAR(100) DEFAULT '',
  daryaft_code VARCHAR(14) DEFAULT '',
  daryaft_name VARCHAR(100) DEFAULT '',
  kharj_code VARCHAR(14) DEFAULT '',
  kharj_name VARCHAR(100) DEFAULT '',
  nazd_code VARCHAR(14) DEFAULT '',
  nazd_name VARCHAR(100) DEFAULT '',
  barg_code VARCHAR(14) DEFAULT '',
  barg_name VARCHAR(100) DEFAULT '',
  bank_code VARCHAR(14) DEFAULT '',
  bank_name VARCHAR(100) DEFAULT '',
  hesab_no VARCHAR(100) DEFAULT '',
  sh_check DECIMAL(20,0) DEFAULT 0,
  name_bank VARCHAR(100) DEFAULT '',
  mablagh DECIMAL(15,1) DEFAULT 0,
  sharh VARCHAR(300) DEFAULT '',
  ostan VARCHAR(100) DEFAULT '',
  shahrestan VARCHAR(100) DEFAULT '',
  chap VARCHAR(10) DEFAULT '',
  tike VARCHAR(10) DEFAULT '',
  tagir VARCHAR(10) DEFAULT '',
  girandeh_name VARCHAR(100) DEFAULT '',
  KEY daryaft_k1 (radif)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS enteghal (
  factno INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  sanad_kala INT DEFAULT 0,
  tik VARCHAR(10) DEFAULT '',
  sanad_hazine INT DEFAULT 0,
  mab_hazine DECIMAL(15,1) DEFAULT 0,
  az_hes VARCHAR(14) DEFAULT '',
  az_nam VARCHAR(100) DEFAULT '',
  az_bon_code INT DEFAULT 0,
  az_bon_name VARCHAR(100) DEFAULT '',
  be_hes VARCHAR(14) DEFAULT '',
  be_nam VARCHAR(100) DEFAULT '',
  be_bon_code INT DEFAULT 0,
  be_bon_name VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  mablagh DECIMAL(15,1) DEFAULT 0,
  tot_ted DECIMAL(15,1) DEFAULT 0,
  tot_mab DECIMAL(15,1) DEFAULT 0,
  tasv VARCHAR(10) DEFAULT '',
  hes_bon VARCHAR(14) DEFAULT '',
  paskeraye DECIMAL(15,1) DEFAULT 0,
  kharj DECIMAL(15,1) DEFAULT 0,
  san_bon INT DEFAULT 0,
  user_nam VARCHAR(50) DEFAULT '',
  user_date VARCHAR(10) DEFAULT '',
  KEY enteghal_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS fal_name (
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  KEY fal_name_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS fal_riz (
  code INT DEFAULT 0,
  kala_hes VARCHAR(14) DEFAULT '',
  kala_name VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  KEY fal_riz_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS for_d_for (
  haml DECIMAL(15,1) DEFAULT 0,
  mandeh DECIMAL(15,1) DEFAULT 0,
  khoroj DECIMAL(15,1) DEFAULT 0,
  vorod DECIMAL(15,1) DEFAULT 0,
  bon_name VARCHAR(100) DEFAULT '',
  kala_name VARCHAR(100) DEFAULT '',
  factno INT DEFAULT 0,
  sod_zian DECIMAL(15,1) DEFAULT 0,
  kala_hes VARCHAR(14) DEFAULT '',
  bon_code INT DEFAULT 0,
  KEY for_d_for_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS forosh (
  row_id INT NOT NULL AUTO_INCREMENT,
  factno INT DEFAULT 0,
  ofactno INT DEFAULT 0,
  sanadno INT DEFAULT 0,
  new_san INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  saheb_hes VARCHAR(14) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  visit_hes VARCHAR(14) DEFAULT '',
  visit_nam VARCHAR(100) DEFAULT '',
  kala_hes VARCHAR(14) DEFAULT '',
  kala_nam VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  mablagh DECIMAL(15,1) DEFAULT 0,
  bon_code INT DEFAULT 0,
  bon_name VARCHAR(100) DEFAULT '',
  haml_shod DECIMAL(15,1) DEFAULT 0,
  haml_nash DECIMAL(15,1) DEFAULT 0,
  cash DECIMAL(15,1) DEFAULT 0,
  dar_avarez INT DEFAULT 0,
  avarez DECIMAL(15,1) DEFAULT 0,
  dar_takhfif INT DEFAULT 0,
  takhfif DECIMAL(15,1) DEFAULT 0,
  tot_mab DECIMAL(15,1) DEFAULT 0,
  tot_ted DECIMAL(15,1) DEFAULT 0,
  havale VARCHAR(100) DEFAULT '',
  mohlat VARCHAR(10) DEFAULT '',
  mount_chk INT DEFAULT 0,
  tasv_date VARCHAR(20) DEFAULT '',
  tasv_mab DECIMAL(15,1) DEFAULT 0,
  tasv VARCHAR(10) DEFAULT '',
  noe_factor VARCHAR(10) DEFAULT '',
  party INT DEFAULT 0,
  haml_tavasot VARCHAR(100) DEFAULT '',
  barbari VARCHAR(100) DEFAULT '',
  ojrat DECIMAL(15,1) DEFAULT 0,
  maghsad VARCHAR(100) DEFAULT '',
  mablagh_arzi DECIMAL(15,1) DEFAULT 0,
  tot_mab_arz DECIMAL(15,1) DEFAULT 0,
  hagig_hogog_mosha_ateba INT DEFAULT 0,
  user_nam VARCHAR(50) DEFAULT '',
  user_date VARCHAR(10) DEFAULT '',
  kasri DECIMAL(15,1) DEFAULT 0,
  mab_kasri DECIMAL(15,1) DEFAULT 0,
  tik VARCHAR(10) DEFAULT '',
  factno_kar_poshe VARCHAR(100) DEFAULT '',
  factno_kar_poshe_eslah VARCHAR(100) DEFAULT '',
  factno_kar_poshe_ebtal VARCHAR(100) DEFAULT '',
  shenase_meli VARCHAR(100) DEFAULT '',
  code_meli VARCHAR(100) DEFAULT '',
  code_posti VARCHAR(100) DEFAULT '',
  fani_code VARCHAR(100) DEFAULT '',
  fani_c VARCHAR(100) DEFAULT '',
  nerkh_maliyat FLOAT DEFAULT 0,
  takhfif_joz DECIMAL(15,1) DEFAULT 0,
  maliat_joz DECIMAL(15,1) DEFAULT 0,
  uid VARCHAR(100) DEFAULT '',
  ref_nom VARCHAR(100) DEFAULT '',
  en_date VARCHAR(30) DEFAULT '',
  naghd DECIMAL(15,1) DEFAULT 0,
  vaziat VARCHAR(100) DEFAULT '',
  noe_arz VARCHAR(100) DEFAULT '',
  nerkh FLOAT DEFAULT 0,
  haml_joz DECIMAL(15,1) DEFAULT 0,
  amany BOOLEAN DEFAULT 0,
  hagh_amal DECIMAL(15,1) DEFAULT 0,
  new_factno INT DEFAULT 0,
  ojrat_sakht DECIMAL(15,1) DEFAULT 0,
  sod_forosh DECIMAL(15,1) DEFAULT 0,
  PRIMARY KEY (row_id),
  KEY forosh_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS goroh (
  sayer INT DEFAULT 0,
  khar_bar INT DEFAULT 0,
  olad INT DEFAULT 0,
  maskan INT DEFAULT 0,
  base_income DECIMAL(15,1) DEFAULT 0,
  mozd_mamor INT DEFAULT 0,
  jar_gheibat INT DEFAULT 0,
  mozd_ezaf INT DEFAULT 0,
  jar_kasr INT DEFAULT 0,
  jar_takhir INT DEFAULT 0,
  day_long INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  code INT DEFAULT 0,
  KEY goroh_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS goroh_kala (
  row_id INT NOT NULL AUTO_INCREMENT,
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  dar_komision FLOAT DEFAULT 0,
  dar_khadamat FLOAT DEFAULT 0,
  dar_sod_mosharekat FLOAT DEFAULT 0,
  dar_sod_amal FLOAT DEFAULT 0,
  dar_sod_sarmaye FLOAT DEFAULT 0,
  dar_makharej FLOAT DEFAULT 0,
  dar_maliyat_motealeg FLOAT DEFAULT 0,
  dar_maliyat_alal FLOAT DEFAULT 0,
  dar_goroh_ejra FLOAT DEFAULT 0,
  dar_moanenat FLOAT DEFAULT 0,
  dar_sahamdar FLOAT DEFAULT 0,
  sarfal_khadamat VARCHAR(100) DEFAULT '',
  sarfal_andokhte VARCHAR(100) DEFAULT '',
  sarfasl_sod_mosharekat VARCHAR(100) DEFAULT '',
  sarfasl_sod_amal VARCHAR(100) DEFAULT '',
  sarfasl_sod_sarmaye VARCHAR(100) DEFAULT '',
  sarfasl__makharej VARCHAR(100) DEFAULT '',
  sar_maliyat_motealeg VARCHAR(100) DEFAULT '',
  sar_maliyat_alal VARCHAR(100) DEFAULT '',
  sar_sod_ziyan VARCHAR(100) DEFAULT '',
  sar_goroh_ejra VARCHAR(100) DEFAULT '',
  sar_moanenat VARCHAR(100) DEFAULT '',
  sar_sahamdar VARCHAR(100) DEFAULT '',
  sar_komision VARCHAR(100) DEFAULT '',
  PRIMARY KEY (row_id),
  KEY goroh_kala_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS hesab (
  row_id INT NOT NULL AUTO_INCREMENT,
  kol INT DEFAULT 0,
  moin INT DEFAULT 0,
  taf INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  mojodi FLOAT DEFAULT 0,
  vahed VARCHAR(50) DEFAULT '',
  kharid FLOAT DEFAULT 0,
  forosh FLOAT DEFAULT 0,
  adr VARCHAR(300) DEFAULT '',
  tel VARCHAR(100) DEFAULT '',
  fax VARCHAR(100) DEFAULT '',
  sod_zian VARCHAR(10) DEFAULT '',
  goroh INT DEFAULT 0,
  ostan VARCHAR(100) DEFAULT '',
  shahr VARCHAR(100) DEFAULT '',
  for_code INT DEFAULT 0,
  for_name VARCHAR(100) DEFAULT '',
  goroh_kala INT DEFAULT 0,
  mab_bes DECIMAL(15,1) DEFAULT 0,
  mab_bed DECIMAL(15,1) DEFAULT 0,
  mand_bes DECIMAL(15,1) DEFAULT 0,
  mand_bed DECIMAL(15,1) DEFAULT 0,
  dar_sod FLOAT DEFAULT 0,
  fani_code VARCHAR(100) DEFAULT '',
  sabt_seltetor VARCHAR(300) DEFAULT '',
  dolar FLOAT DEFAULT 0,
  feshar VARCHAR(100) DEFAULT '',
  masraf_ab FLOAT DEFAULT 0,
  mojry_name VARCHAR(100) DEFAULT '',
  barname INT DEFAULT 0,
  hazine INT DEFAULT 0,
  mojry_code INT DEFAULT 0,
  shenase_meli VARCHAR(100) DEFAULT '',
  code_posti VARCHAR(100) DEFAULT '',
  moaref VARCHAR(100) DEFAULT '',
  aber VARCHAR(100) DEFAULT '',
  code_meli VARCHAR(100) DEFAULT '',
  gozarname VARCHAR(100) DEFAULT '',
  shomare_switch VARCHAR(100) DEFAULT '',
  shomare_pazirande VARCHAR(100) DEFAULT '',
  shomare_payane VARCHAR(100) DEFAULT '',
  sharh VARCHAR(300) DEFAULT '',
  fani_c VARCHAR(100) DEFAULT '',
  nerkh_maliyat FLOAT DEFAULT 0,
  zamen_name VARCHAR(100) DEFAULT '',
  zamenx_name VARCHAR(100) DEFAULT '',
  moin_name VARCHAR(100) DEFAULT '',
  fi1 DECIMAL(15,1) DEFAULT 0,
  fi10 DECIMAL(15,1) DEFAULT 0,
  fi2 DECIMAL(15,1) DEFAULT 0,
  fi3 DECIMAL(15,1) DEFAULT 0,
  fi4 DECIMAL(15,1) DEFAULT 0,
  fi5 DECIMAL(15,1) DEFAULT 0,
  fi6 DECIMAL(15,1) DEFAULT 0,
  fi7 DECIMAL(15,1) DEFAULT 0,
  fi8 DECIMAL(15,1) DEFAULT 0,
  fi9 DECIMAL(15,1) DEFAULT 0,
  name1 VARCHAR(100) DEFAULT '',
  name10 VARCHAR(100) DEFAULT '',
  name2 VARCHAR(100) DEFAULT '',
  name3 VARCHAR(100) DEFAULT '',
  name4 VARCHAR(100) DEFAULT '',
  name5 VARCHAR(100) DEFAULT '',
  name6 VARCHAR(100) DEFAULT '',
  name7 VARCHAR(100) DEFAULT '',
  name8 VARCHAR(100) DEFAULT '',
  name9 VARCHAR(100) DEFAULT '',
  o_mojodi INT DEFAULT 0,
  photo LONGBLOB,
  PRIMARY KEY (row_id),
  KEY hesab_k1 (kol,moin,taf)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS holiday (
  name VARCHAR(100) DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jary (
  noe VARCHAR(10) DEFAULT '',
  bank VARCHAR(14) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  sh_hesab VARCHAR(100) DEFAULT '',
  shobe_cod VARCHAR(100) DEFAULT '',
  shobe_nam VARCHAR(100) DEFAULT '',
  tel VARCHAR(100) DEFAULT '',
  adr VARCHAR(300) DEFAULT '',
  nazd_code VARCHAR(14) DEFAULT '',
  nazd_name VARCHAR(100) DEFAULT '',
  bank_code VARCHAR(14) DEFAULT '',
  bank_name VARCHAR(100) DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS kharid (
  factno INT DEFAULT 0,
  sanadno INT DEFAULT 0,
  new_san INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  saheb_hes VARCHAR(14) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  visit_hes VARCHAR(14) DEFAULT '',
  visit_nam VARCHAR(100) DEFAULT '',
  kala_hes VARCHAR(14) DEFAULT '',
  kala_nam VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  mablagh DECIMAL(15,1) DEFAULT 0,
  bon_code INT DEFAULT 0,
  bon_name VARCHAR(100) DEFAULT '',
  haml_shod DECIMAL(15,1) DEFAULT 0,
  haml_nash DECIMAL(15,1) DEFAULT 0,
  cash DECIMAL(15,1) DEFAULT 0,
  dar_avarez INT DEFAULT 0,
  avarez DECIMAL(15,1) DEFAULT 0,
  dar_takhfif INT DEFAULT 0,
  takhfif DECIMAL(15,1) DEFAULT 0,
  tot_mab DECIMAL(15,1) DEFAULT 0,
  tot_ted DECIMAL(15,1) DEFAULT 0,
  havale VARCHAR(100) DEFAULT '',
  mohlat VARCHAR(10) DEFAULT '',
  mount_chk INT DEFAULT 0,
  tasv_date VARCHAR(20) DEFAULT '',
  tasv_mab DECIMAL(15,1) DEFAULT 0,
  tasv VARCHAR(10) DEFAULT '',
  noe_factor VARCHAR(10) DEFAULT '',
  party INT DEFAULT 0,
  amany BOOLEAN DEFAULT 0,
  user_nam VARCHAR(50) DEFAULT '',
  user_date VARCHAR(10) DEFAULT '',
  tik VARCHAR(10) DEFAULT '',
  molahezat VARCHAR(300) DEFAULT '',
  fani_c VARCHAR(100) DEFAULT '',
  takhfif_joz DECIMAL(15,1) DEFAULT 0,
  haml_joz DECIMAL(15,1) DEFAULT 0,
  en_date VARCHAR(30) DEFAULT '',
  factno_kar_poshe VARCHAR(100) DEFAULT '',
  factno_kar_poshe_ebtal VARCHAR(100) DEFAULT '',
  factno_kar_poshe_eslah VARCHAR(100) DEFAULT '',
  vaziat VARCHAR(100) DEFAULT '',
  kasri DECIMAL(15,1) DEFAULT 0,
  mab_kasri DECIMAL(15,1) DEFAULT 0,
  KEY kharid_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS kharid_kh_parts (
  row_id INT NOT NULL AUTO_INCREMENT,
  nameh_date VARCHAR(10) DEFAULT '',
  riyal DECIMAL(15,1) DEFAULT 0,
  arzi DECIMAL(15,1) DEFAULT 0,
  tarkhis_hes VARCHAR(14) DEFAULT '',
  saheb_hes VARCHAR(14) DEFAULT '',
  meghdar VARCHAR(100) DEFAULT '',
  factno INT DEFAULT 0,
  tarkhis_nam VARCHAR(100) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  PRIMARY KEY (row_id),
  KEY kharid_kh_parts_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS kharid_kha (
  row_id INT NOT NULL AUTO_INCREMENT,
  factno INT DEFAULT 0,
  sanadno INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  saheb_hes VARCHAR(14) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  good_hes VARCHAR(14) DEFAULT '',
  good_nam VARCHAR(100) DEFAULT '',
  meghdar VARCHAR(100) DEFAULT '',
  vahed VARCHAR(50) DEFAULT '',
  arzi DECIMAL(15,1) DEFAULT 0,
  noe_arz VARCHAR(100) DEFAULT '',
  riyal DECIMAL(15,1) DEFAULT 0,
  par_date VARCHAR(10) DEFAULT '',
  country VARCHAR(100) DEFAULT '',
  city VARCHAR(100) DEFAULT '',
  departure VARCHAR(100) DEFAULT '',
  arrival VARCHAR(100) DEFAULT '',
  be_bandar VARCHAR(100) DEFAULT '',
  fact_no VARCHAR(100) DEFAULT '',
  contin VARCHAR(100) DEFAULT '',
  fi_tarkhis DECIMAL(15,1) DEFAULT 0,
  tarkhis DECIMAL(15,1) DEFAULT 0,
  seltetor VARCHAR(100) DEFAULT '',
  kala_hes VARCHAR(14) DEFAULT '',
  kala_nam VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  bon_code INT DEFAULT 0,
  bon_name VARCHAR(100) DEFAULT '',
  sod_zian DECIMAL(15,1) DEFAULT 0,
  tafavot_arzesh_afzode DECIMAL(15,1) DEFAULT 0,
  sanad_mix_date VARCHAR(10) DEFAULT '',
  mohlat VARCHAR(10) DEFAULT '',
  jam_forosh DECIMAL(15,1) DEFAULT 0,
  jam_kharid DECIMAL(15,1) DEFAULT 0,
  sanad_mix INT DEFAULT 0,
  nameh_date VARCHAR(10) DEFAULT '',
  goroh_hes VARCHAR(14) DEFAULT '',
  jam_hazine DECIMAL(15,1) DEFAULT 0,
  moavenat_hes VARCHAR(14) DEFAULT '',
  row_id_parts INT DEFAULT 0,
  sahamdar_hes VARCHAR(14) DEFAULT '',
  sanad_eslahe_enteghal INT DEFAULT 0,
  tarkhis_cod VARCHAR(14) DEFAULT '',
  tarkhis_nam VARCHAR(100) DEFAULT '',
  user_date VARCHAR(10) DEFAULT '',
  user_nam VARCHAR(50) DEFAULT '',
  PRIMARY KEY (row_id),
  KEY kharid_kha_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS moj_bon (
  kala_hes VARCHAR(14) DEFAULT '',
  kala_name VARCHAR(100) DEFAULT '',
  bon_code INT DEFAULT 0,
  bon_name VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  moin_nam VARCHAR(100) DEFAULT '',
  KEY moj_bon_k1 (kala_hes,bon_code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mojry (
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  KEY mojry_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS noe_arz (
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  KEY noe_arz_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ostan (
  name VARCHAR(100) DEFAULT '',
  tedad DECIMAL(15,1) DEFAULT 0,
  mablagh DECIMAL(15,1) DEFAULT 0,
  barname DECIMAL(15,1) DEFAULT 0,
  kasri DECIMAL(15,1) DEFAULT 0,
  code VARCHAR(100) DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS para (
  code VARCHAR(100) DEFAULT '',
  name VARCHAR(100) DEFAULT '',
  KEY para_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parameters (
  kalaha VARCHAR(14) DEFAULT '',
  -- blank as get_para writes it (four spaces): the cheque forms put the caret at 1 in these codes
  asnad_dar VARCHAR(14) DEFAULT '    ',
  asnad_par VARCHAR(14) DEFAULT '    ',
  nazd_bank VARCHAR(14) DEFAULT '',
  bank VARCHAR(14) DEFAULT '',
  chk_bar VARCHAR(14) DEFAULT '',
  sandogh VARCHAR(14) DEFAULT '',
  takhfif_kh VARCHAR(14) DEFAULT '',
  takhfif_fo VARCHAR(14) DEFAULT '',
  noe_fi INT DEFAULT 0,
  format_forosh INT DEFAULT 0,
  vasete VARCHAR(14) DEFAULT '',
  avarez VARCHAR(14) DEFAULT '',
  -- a percent: pforosh / kharid parse it as a number when a new invoice starts
  dar_avarez VARCHAR(14) DEFAULT '0',
  dar_sod VARCHAR(14) DEFAULT '',
  sodor_sanad BOOLEAN DEFAULT 0,
  multy_anbar BOOLEAN DEFAULT 0,
  tolid_sanaty BOOLEAN DEFAULT 0,
  form_sanad BOOLEAN DEFAULT 0,
  hazine_hogog VARCHAR(14) DEFAULT '',
  ashkhas VARCHAR(14) DEFAULT '',
  kala_varedat VARCHAR(14) DEFAULT '',
  aval_dore VARCHAR(14) DEFAULT '',
  kol_ha VARCHAR(300) DEFAULT '',
  kala_goshayesh VARCHAR(14) DEFAULT '',
  adr VARCHAR(300) DEFAULT '',
  baravat_par_chk_no INT DEFAULT 0,
  commer VARCHAR(100) DEFAULT '',
  date_milady_in_first_noroz VARCHAR(10) DEFAULT '',
  forosh_c VARCHAR(14) DEFAULT '',
  kala_varedat_2_last VARCHAR(14) DEFAULT '',
  kala_varedat_x_last VARCHAR(14) DEFAULT '',
  kala_varedat_y_last VARCHAR(14) DEFAULT '',
  kharidar_c VARCHAR(14) DEFAULT '',
  last_for VARCHAR(14) DEFAULT '',
  mazrae INT DEFAULT 0,
  noe_printer INT DEFAULT 0,
  noe_tarkhis INT DEFAULT 0,
  noe_tarykh INT DEFAULT 0,
  prevent_kol VARCHAR(300) DEFAULT '',
  proforma VARCHAR(14) DEFAULT '',
  shenase VARCHAR(100) DEFAULT '',
  tax_ir VARCHAR(300) DEFAULT '',
  tel VARCHAR(100) DEFAULT '',
  tozihat VARCHAR(300) DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS pardakht (
  radif INT DEFAULT 0,
  daste INT DEFAULT 0,
  pardakht_code VARCHAR(14) DEFAULT '',
  pardakht_name VARCHAR(100) DEFAULT '',
  bank_code VARCHAR(14) DEFAULT '',
  bank_name VARCHAR(100) DEFAULT '',
  girandeh_code VARCHAR(14) DEFAULT '',
  girandeh_name VARCHAR(100) DEFAULT '',
  sodor VARCHAR(10) DEFAULT '',
  sarresid VARCHAR(10) DEFAULT '',
  sh_check DECIMAL(20,0) DEFAULT 0,
  hesab_no VARCHAR(100) DEFAULT '',
  sharh VARCHAR(300) DEFAULT '',
  sharh_chap VARCHAR(300) DEFAULT '',
  shom VARCHAR(100) DEFAULT '',
  ir VARCHAR(100) DEFAULT '',
  mablagh DECIMAL(15,1) DEFAULT 0,
  vaziat VARCHAR(100) DEFAULT '',
  vaziat_cod INT DEFAULT 0,
  sayad_shenase VARCHAR(100) DEFAULT '',
  emza_meli_code VARCHAR(100) DEFAULT '',
  seri_chk VARCHAR(100) DEFAULT '',
  gir_meli_code VARCHAR(100) DEFAULT '',
  gir_noe_code_shenasai INT DEFAULT 0,
  sharh_bank INT DEFAULT 0,
  name_famil VARCHAR(100) DEFAULT '',
  sanad_san INT DEFAULT 0,
  sanad_bank INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  tike VARCHAR(10) DEFAULT '',
  tagir VARCHAR(10) DEFAULT '',
  chap VARCHAR(10) DEFAULT '',
  KEY pardakht_k1 (radif)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS password (
  asli VARCHAR(100) DEFAULT '',
  hesabdar VARCHAR(100) DEFAULT '',
  rais_hesabdar VARCHAR(100) DEFAULT '',
  modir_mali VARCHAR(100) DEFAULT '',
  hesabres VARCHAR(100) DEFAULT '',
  modir_amel VARCHAR(100) DEFAULT '',
  anbardar VARCHAR(100) DEFAULT '',
  seler VARCHAR(100) DEFAULT '',
  gozaresh VARCHAR(100) DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS personel (
  sanadno INT DEFAULT 0,
  jam DECIMAL(15,1) DEFAULT 0,
  padash FLOAT DEFAULT 0,
  karkard FLOAT DEFAULT 0,
  mamoryat FLOAT DEFAULT 0,
  gheibat FLOAT DEFAULT 0,
  mor_estel FLOAT DEFAULT 0,
  mor_esteh FLOAT DEFAULT 0,
  ezaf_kar FLOAT DEFAULT 0,
  kasr_kar FLOAT DEFAULT 0,
  takhir FLOAT DEFAULT 0,
  mah INT DEFAULT 0,
  sal INT DEFAULT 0,
  hes_name VARCHAR(100) DEFAULT '',
  code_gor INT DEFAULT 0,
  hes_code VARCHAR(14) DEFAULT '',
  tike VARCHAR(10) DEFAULT '',
  KEY personel_k1 (sanadno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS pish_for (
  mablagh DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  tedad DECIMAL(15,1) DEFAULT 0,
  bon_name VARCHAR(100) DEFAULT '',
  kala_nam VARCHAR(100) DEFAULT '',
  kala_hes VARCHAR(14) DEFAULT '',
  factno INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  sanadno INT DEFAULT 0,
  ofactno INT DEFAULT 0,
  new_san INT DEFAULT 0,
  saheb_hes VARCHAR(14) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  visit_hes VARCHAR(14) DEFAULT '',
  visit_nam VARCHAR(100) DEFAULT '',
  haml_shod DECIMAL(15,1) DEFAULT 0,
  haml_nash DECIMAL(15,1) DEFAULT 0,
  cash DECIMAL(15,1) DEFAULT 0,
  dar_takhfif INT DEFAULT 0,
  takhfif DECIMAL(15,1) DEFAULT 0,
  dar_avarez INT DEFAULT 0,
  avarez DECIMAL(15,1) DEFAULT 0,
  tot_mab DECIMAL(15,1) DEFAULT 0,
  tot_ted DECIMAL(15,1) DEFAULT 0,
  amany BOOLEAN DEFAULT 0,
  havale VARCHAR(100) DEFAULT '',
  mohlat VARCHAR(10) DEFAULT '',
  mount_chk INT DEFAULT 0,
  tasv_date VARCHAR(20) DEFAULT '',
  tasv_mab DECIMAL(15,1) DEFAULT 0,
  tasv VARCHAR(10) DEFAULT '',
  bon_code INT DEFAULT 0,
  user_nam VARCHAR(50) DEFAULT '',
  user_date VARCHAR(10) DEFAULT '',
  party INT DEFAULT 0,
  haml_tavasot VARCHAR(100) DEFAULT '',
  barbari VARCHAR(100) DEFAULT '',
  maghsad VARCHAR(100) DEFAULT '',
  kasri DECIMAL(15,1) DEFAULT 0,
  mab_kasri DECIMAL(15,1) DEFAULT 0,
  ojrat DECIMAL(15,1) DEFAULT 0,
  tik VARCHAR(10) DEFAULT '',
  noe_factor VARCHAR(10) DEFAULT '',
  hagh_amal DECIMAL(15,1) DEFAULT 0,
  ojrat_sakht DECIMAL(15,1) DEFAULT 0,
  sod_forosh DECIMAL(15,1) DEFAULT 0,
  KEY pish_for_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS proform (
  row_id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(100) DEFAULT '',
  pattern VARCHAR(100) DEFAULT '',
  gross DECIMAL(15,1) DEFAULT 0,
  vazn DECIMAL(15,1) DEFAULT 0,
  tedad DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  mablagh DECIMAL(15,1) DEFAULT 0,
  vaz INT DEFAULT 0,
  kol INT DEFAULT 0,
  factno INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  moin_name VARCHAR(100) DEFAULT '',
  inv_no VARCHAR(100) DEFAULT '',
  inv_date VARCHAR(10) DEFAULT '',
  mabda VARCHAR(100) DEFAULT '',
  vaset VARCHAR(100) DEFAULT '',
  maghsad VARCHAR(100) DEFAULT '',
  noe_pol VARCHAR(100) DEFAULT '',
  saheb_hes VARCHAR(14) DEFAULT '',
  saheb_nam VARCHAR(100) DEFAULT '',
  gor_bank INT DEFAULT 0,
  vahed VARCHAR(50) DEFAULT '',
  gor_cod INT DEFAULT 0,
  gor_nam VARCHAR(100) DEFAULT '',
  tot_mab DECIMAL(15,1) DEFAULT 0,
  noe_bank INT DEFAULT 0,
  commer_id VARCHAR(14) DEFAULT '',
  parvandeh_no VARCHAR(100) DEFAULT '',
  tot_pay DECIMAL(15,1) DEFAULT 0,
  tot_mandeh DECIMAL(15,1) DEFAULT 0,
  sabtsefaresh_seltetor_no VARCHAR(100) DEFAULT '',
  sabtsefaresh_bank_name VARCHAR(100) DEFAULT '',
  sabtsefaresh_shobe VARCHAR(100) DEFAULT '',
  sabtsefaresh_karmozd DECIMAL(15,1) DEFAULT 0,
  sabtsefaresh_eftet_date VARCHAR(10) DEFAULT '',
  sabtsefaresh_enghez_date VARCHAR(10) DEFAULT '',
  sabtsefaresh_karmozd_all VARCHAR(100) DEFAULT '',
  sabtsefaresh_haz_dampez DECIMAL(15,1) DEFAULT 0,
  sabtsefaresh_haz_haml DECIMAL(15,1) DEFAULT 0,
  namebank_mablagh DECIMAL(15,1) DEFAULT 0,
  namebank_noe_pol VARCHAR(100) DEFAULT '',
  namebank_nameh_bank_date VARCHAR(10) DEFAULT '',
  takhsisarz_date VARCHAR(10) DEFAULT '',
  takhsisarz_mablagh DECIMAL(15,1) DEFAULT 0,
  takhsisarz_noe_pol VARCHAR(100) DEFAULT '',
  takhsisarz_karmozd_mab DECIMAL(15,1) DEFAULT 0,
  takhsisarz_karmozd_date VARCHAR(10) DEFAULT '',
  takhsisarz_engheza_date VARCHAR(10) DEFAULT '',
  form_kharid INT DEFAULT 0,
  goroh_hes VARCHAR(14) DEFAULT '',
  moavenat_hes VARCHAR(14) DEFAULT '',
  photo LONGBLOB,
  sahamdar_hes VARCHAR(14) DEFAULT '',
  PRIMARY KEY (row_id),
  KEY proform_k1 (kol,factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS proform_bank (
  row_id INT NOT NULL AUTO_INCREMENT,
  karmozd_saraf DECIMAL(15,1) DEFAULT 0,
  date_ersal_be_saraf VARCHAR(10) DEFAULT '',
  karmozd_arz DECIMAL(15,1) DEFAULT 0,
  karmozd_riyal DECIMAL(15,1) DEFAULT 0,
  date_mab VARCHAR(10) DEFAULT '',
  mab_riyal DECIMAL(15,1) DEFAULT 0,
  noe_arz VARCHAR(100) DEFAULT '',
  mab_arz DECIMAL(15,1) DEFAULT 0,
  masdod_date VARCHAR(10) DEFAULT '',
  nameh_bank_date VARCHAR(10) DEFAULT '',
  part_no INT DEFAULT 0,
  kol INT DEFAULT 0,
  factno INT DEFAULT 0,
  PRIMARY KEY (row_id),
  KEY proform_bank_k1 (kol,factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS proform_saraf (
  row_id INT NOT NULL AUTO_INCREMENT,
  sarresid_tahod_saraf VARCHAR(10) DEFAULT '',
  pardakht_date VARCHAR(10) DEFAULT '',
  mab_riyal DECIMAL(15,1) DEFAULT 0,
  nerkh_khard DECIMAL(15,1) DEFAULT 0,
  karmozd_mab DECIMAL(15,1) DEFAULT 0,
  karmozd_mab_riyal DECIMAL(15,1) DEFAULT 0,
  saraf_name VARCHAR(100) DEFAULT '',
  noe_arz VARCHAR(100) DEFAULT '',
  mab_arz DECIMAL(15,1) DEFAULT 0,
  kharid_date VARCHAR(10) DEFAULT '',
  part_no INT DEFAULT 0,
  kol INT DEFAULT 0,
  factno INT DEFAULT 0,
  PRIMARY KEY (row_id),
  KEY proform_saraf_k1 (kol,factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ras (
  radif INT DEFAULT 0,
  sodor VARCHAR(10) DEFAULT '',
  sarresid VARCHAR(10) DEFAULT '',
  datef VARCHAR(10) DEFAULT '',
  mablagh DECIMAL(15,1) DEFAULT 0,
  roz INT DEFAULT 0,
  tike VARCHAR(10) DEFAULT '',
  KEY ras_k1 (radif)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS shomareh (
  sanadno INT DEFAULT 0,
  zemanat INT DEFAULT 0,
  forosh INT DEFAULT 0,
  bforosh INT DEFAULT 0,
  kharid INT DEFAULT 0,
  bkharid INT DEFAULT 0,
  ashkhas VARCHAR(14) DEFAULT '',
  kala INT DEFAULT 0,
  daryafti INT DEFAULT 0,
  pardakhti INT DEFAULT 0,
  enteghal INT DEFAULT 0,
  tolid INT DEFAULT 0,
  kharid_kha INT DEFAULT 0,
  pish_for INT DEFAULT 0,
  proform INT DEFAULT 0,
  image_name VARCHAR(300) DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS table_kala_kesht (
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  KEY table_kala_kesht_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS table_noe_kesht (
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  KEY table_noe_kesht_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tas_ent (
  mablagh DECIMAL(15,1) DEFAULT 0,
  sharh VARCHAR(300) DEFAULT '',
  sh_check DECIMAL(20,0) DEFAULT 0,
  sarresid VARCHAR(10) DEFAULT '',
  radif INT DEFAULT 0,
  factno INT DEFAULT 0,
  sodor VARCHAR(10) DEFAULT '',
  KEY tas_ent_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tasvieh (
  factno INT DEFAULT 0,
  radif INT DEFAULT 0,
  sodor VARCHAR(10) DEFAULT '',
  sarresid VARCHAR(10) DEFAULT '',
  sh_check DECIMAL(20,0) DEFAULT 0,
  sharh VARCHAR(300) DEFAULT '',
  mablagh DECIMAL(15,1) DEFAULT 0,
  vosol VARCHAR(10) DEFAULT '',
  KEY tasvieh_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS template_bon (
  code INT DEFAULT 0,
  name VARCHAR(100) DEFAULT '',
  KEY template_bon_k1 (code)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tolid (
  mablagh DECIMAL(15,1) DEFAULT 0,
  fi DECIMAL(15,1) DEFAULT 0,
  tedad DECIMAL(15,1) DEFAULT 0,
  kala_nam VARCHAR(100) DEFAULT '',
  kala_hes VARCHAR(14) DEFAULT '',
  factno INT DEFAULT 0,
  factdate VARCHAR(10) DEFAULT '',
  sanadno INT DEFAULT 0,
  ofactno INT DEFAULT 0,
  new_san INT DEFAULT 0,
  cash DECIMAL(15,1) DEFAULT 0,
  tot_mab DECIMAL(15,1) DEFAULT 0,
  tot_ted DECIMAL(15,1) DEFAULT 0,
  user_nam VARCHAR(50) DEFAULT '',
  user_date VARCHAR(10) DEFAULT '',
  KEY tolid_k1 (factno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS vaheds (
  name VARCHAR(100) DEFAULT ''
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS varedat (
  taf_start_cod INT DEFAULT 0,
  vaset_co_name VARCHAR(100) DEFAULT '',
  vaset_co_cod VARCHAR(14) DEFAULT '',
  bandar_name VARCHAR(100) DEFAULT '',
  KEY varedat_k1 (taf_start_cod)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS zemanat (
  sanad_pish INT DEFAULT 0,
  sanad_haz INT DEFAULT 0,
  sanad_tas INT DEFAULT 0,
  sanad_tam INT DEFAULT 0,
  sanad_jar INT DEFAULT 0,
  radif INT DEFAULT 0,
  sarresid VARCHAR(10) DEFAULT '',
  vaziat_cod INT DEFAULT 0,
  vaziat VARCHAR(100) DEFAULT '',
  zem_no VARCHAR(100) DEFAULT '',
  zem_code VARCHAR(14) DEFAULT '',
  zem_name VARCHAR(100) DEFAULT '',
  kala_code VARCHAR(14) DEFAULT '',
  kala_name VARCHAR(100) DEFAULT '',
  bank_code VARCHAR(14) DEFAULT '',
  bank_name VARCHAR(100) DEFAULT '',
  tarkhis_code VARCHAR(14) DEFAULT '',
  tarkhis_name VARCHAR(100) DEFAULT '',
  mablagh DECIMAL(15,1) DEFAULT 0,
  mab_pish DECIMAL(15,1) DEFAULT 0,
  mab_tasv DECIMAL(15,1) DEFAULT 0,
  mab_jarime DECIMAL(15,1) DEFAULT 0,
  karmozd DECIMAL(15,1) DEFAULT 0,
  tambr DECIMAL(15,1) DEFAULT 0,
  safte DECIMAL(15,1) DEFAULT 0,
  tarykh1 VARCHAR(10) DEFAULT '',
  mab1 DECIMAL(15,1) DEFAULT 0,
  tagir VARCHAR(10) DEFAULT '',
  KEY zemanat_k1 (radif)
) DEFAULT CHARSET=utf8mb4;


-- The single rows read when a company file opens: counters at 0, no background image.
INSERT INTO shomareh (sanadno) SELECT 0 FROM DUAL WHERE NOT EXISTS (SELECT * FROM shomareh);

-- Settings (frame1.read_parameter): no accounts chosen yet, Persian calendar (noe_tarykh 0),
-- documents issued from invoices, one warehouse, invoice format 2, and the Gregorian date of
-- 1404/01/01 for the calendar conversion.
INSERT INTO parameters (sodor_sanad, form_sanad, multy_anbar, tolid_sanaty, format_forosh, noe_tarykh, date_milady_in_first_noroz)
  SELECT 1, 1, 0, 0, 2, 0, '2025/03/21' FROM DUAL WHERE NOT EXISTS (SELECT * FROM parameters);

-- Role passwords (date_tools.get_put_pass_word); the main one starts as 1234.
INSERT INTO password (asli) SELECT '1234' FROM DUAL WHERE NOT EXISTS (SELECT * FROM password);
