-- Stub server store: companies, settings, files and users (Get_Url, 199, DownLoad).
create table companies (companyid varchar(20) primary key, url_set varchar(1));
insert into companies values ('DEMO', '1'), ('NOURL', '0');

create table app_setting (name varchar(40) primary key, value varchar(200));
insert into app_setting values ('min_version', '783');

create table files (name varchar(200) primary key, content clob);

-- 199: one row per user; every column but password is sent back as the user's profile.
create table m_199 (userid varchar(20), password varchar(40), companyid varchar(20), username varchar(60),
  fscode varchar(20), empcode varchar(20), fsname varchar(60), fstype varchar(2), desig varchar(40),
  areacode varchar(20), areaname varchar(60), n_status varchar(2), n_edetail varchar(2), n_dcr_visit varchar(2),
  n_cat_edetail varchar(2), n_doc_oe varchar(2), n_company_status varchar(2), n_mcr_oe varchar(2), n_sync_days varchar(4),
  n_timeout varchar(4), n_camera varchar(2), GPSFlg varchar(2), Voice_flag varchar(2), n_expense_limit varchar(2),
  visit_order varchar(2), N_Geo_Track varchar(2), n_geo_time varchar(4), n_worked_data varchar(2),
  n_gps_mand_logout varchar(2), c_GoogleAPIKey_Placename varchar(40), N_Auto_Sync varchar(2),
  n_android_mob_notification varchar(2), N_Multilogin_Android varchar(2), frommailid varchar(80), pass varchar(40),
  tomailid varchar(80), mcrsummaryentry varchar(2));
insert into m_199 values
 ('REP1', 'rep123', 'DEMO', 'Ravi Kumar', 'FS101', 'E101', 'Ravi Kumar', '1', 'Medical Rep', 'AR1', 'Chennai North', '0', '1', '1',
  '0', '1', '1', '1', '30', '30', '0', '0', '0', '0', '1', '0', '0', '0', '0', 'nokey', '0', '0', '0',
  'sfa.mailer@example.com', 'mailpass', 'sfa.admin@example.com', '1'),
 ('MGR1', 'mgr123', 'DEMO', 'Meena Iyer', 'FS201', 'E201', 'Meena Iyer', '2', 'Area Manager', 'AR1', 'Chennai North', '0', '1', '1',
  '0', '1', '1', '1', '30', '30', '0', '0', '0', '0', '1', '0', '0', '1', '0', 'nokey', '0', '0', '0',
  'sfa.mailer@example.com', 'mailpass', 'sfa.admin@example.com', '1');
