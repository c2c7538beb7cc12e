-- Stub server store: the FMCG module (handler Fmcg.java).
-- FMCGget / FMCGset on fmcgservice.asmx (retrofit SOAP 1.2 and ksoap 1.1), getnoactivityreason /
-- OrderEntryNoActivity on AndroidService.asmx. Dates relative to today so that the day's plan,
-- birthdays and recent logins always exist.

-- 199: the FMCG company type and the retailer sub-area filter flag; two FMCG users of company DEMO.
alter table m_199 add column c_company_type varchar(10);
alter table m_199 add column n_subareaFilter_FMCG varchar(2);
create table fmcg_user_tmp as select * from m_199 where userid = 'REP1';
update fmcg_user_tmp set userid = 'SR1', password = 'sr123', username = 'Suresh Rao', fscode = 'FS301', empcode = 'E301',
  fsname = 'Suresh Rao', fstype = '1', desig = 'Sales Officer', areacode = 'AR3', areaname = 'Coimbatore',
  c_company_type = 'FMCG', n_subareaFilter_FMCG = '0';
insert into m_199 select * from fmcg_user_tmp;
update fmcg_user_tmp set userid = 'ASM1', password = 'asm123', username = 'Anita Shah', fscode = 'FS302', empcode = 'E302',
  fsname = 'Anita Shah', fstype = '2', desig = 'Area Sales Manager';
insert into m_199 select * from fmcg_user_tmp;
drop table fmcg_user_tmp;

-- Their menu (802; SFAActivity.menu, FMCG branch): the officer's field screens (9 new retailer, 10 retailer route order,
-- 11/12 primary/secondary phone order, 13 modern-trade and 14 institution master, 15 MTP beat change, 16 retailer
-- activity, 17 sales return, 18 expiry tracking, 19 distributor SOH, 20 retailer sales entry, 21 counter sales,
-- 22 stock transfer, 26 stockist fulfilment, 33 alert, 35 sales entry); the manager's MSR (2) and leave approval (6).
-- The DSR (41_visits.sql) and reports (45_reports.sql) rows are their areas'.
insert into menu_item values (11, 'PRIMARY PHONE ORDER'), (12, 'SECONDARY PHONE ORDER'), (13, 'MODERN MASTER'),
  (14, 'INSTITUTION MASTER'), (15, 'MTP BEAT CHANGE'), (16, 'Retailer Activity'), (17, 'SALES RETURN'), (18, 'Expiry Tracking'),
  (19, 'DISTRIBUTOR SOH'), (20, 'RETAILER SALES ENTRY'), (21, 'Counter Sales'), (22, 'Stock transfer'), (26, 'Stockist Fulfilment'),
  (33, 'Alert');
insert into fs_menu select 'FS301', n_itemid from menu_item where n_itemid in (9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 26,
  33, 35);
insert into fs_menu values ('FS302', 2), ('FS302', 6);

-- Field staff, their region and team (manager -> members), monthly sales targets.
create table fmcg_staff (fscode varchar(20) primary key, name varchar(60), region varchar(20), target decimal(12, 2));
insert into fmcg_staff values ('FS301', 'Suresh Rao', 'CBE', 50000), ('FS302', 'Anita Shah', 'CBE', null),
  ('FS303', 'Kiran Dev', 'CBE', 40000), ('FS401', 'Mani Pandian', 'MDU', 45000);
create table fmcg_team (mgr_fs varchar(20), fscode varchar(20));
insert into fmcg_team values ('FS302', 'FS301'), ('FS302', 'FS303');

-- Login history of the staff (115 also reads the logins the app reports by 928) and the late-login threshold.
create table fmcg_login (fscode varchar(20), login_time timestamp);
insert into fmcg_login values ('FS301', dateadd('MINUTE', 620, cast(dateadd('DAY', -1, current_date) as timestamp))),
  ('FS303', dateadd('MINUTE', 545, cast(dateadd('DAY', -2, current_date) as timestamp))),
  ('FS303', dateadd('MINUTE', 662, cast(dateadd('DAY', -1, current_date) as timestamp))),
  ('FS401', dateadd('MINUTE', 700, cast(dateadd('DAY', -1, current_date) as timestamp)));
create table fmcg_setting (name varchar(40) primary key, value varchar(40));
insert into fmcg_setting values ('late_login_after', '09:30');

-- Distributors (102: the caller's; 118: the caller's region) and their stock (101 qty).
create table fmcg_distributor (code varchar(20) primary key, name varchar(80), fscode varchar(20), region varchar(20));
insert into fmcg_distributor values ('D301', 'KOVAI TRADERS', 'FS301', 'CBE'), ('D302', 'SRI MURUGAN AGENCIES', 'FS301', 'CBE'),
  ('D303', 'TIRUPPUR DISTRIBUTORS', 'FS303', 'CBE'), ('D401', 'MADURAI STORES AGENCY', 'FS401', 'MDU');

create table fmcg_item (code varchar(20) primary key, name varchar(80), rate decimal(12, 2), pack varchar(20));
insert into fmcg_item values ('I001', 'Coconut Oil 500ml', 95.00, '12x500ml'), ('I002', 'Sunflower Oil 1L', 160.00, '10x1L'),
  ('I003', 'Toilet Soap 100g', 32.50, '48x100g'), ('I004', 'Detergent Powder 1kg', 110.00, '20x1kg'),
  ('I005', 'Tea Powder 250g', 120.00, '40x250g');

create table fmcg_stock (stkcode varchar(20), item varchar(20), qty decimal(12, 2), primary key (stkcode, item));
insert into fmcg_stock values ('D301', 'I001', 40), ('D301', 'I003', 100), ('D302', 'I001', 20), ('D303', 'I002', 30);

-- Retailers (100). ntype 3 retail, 8 modern trade, 9 institution; ActiveStatus = current stage (116), 0 = not staged.
create table fmcg_beat (code varchar(20) primary key, name varchar(60), fscode varchar(20));
insert into fmcg_beat values ('SA301', 'GANDHIPURAM', 'FS301'), ('SA302', 'RS PURAM', 'FS301'), ('SA303', 'PEELAMEDU', 'FS301'),
  ('SA304', 'SAIBABA COLONY', 'FS301'), ('SA311', 'AVINASHI ROAD', 'FS303');
create table fmcg_retailer (code varchar(20) primary key, name varchar(80), ntype int, stkcode varchar(20), active_status int,
  subarea varchar(20), fscode varchar(20), dob date, doa date);
insert into fmcg_retailer values
  ('R3001', 'Annapoorna Stores', 3, 'D301', 1, 'SA301', 'FS301', dateadd('YEAR', -41, current_date), null),
  ('R3002', 'Lakshmi Supermarket', 3, 'D301', 0, 'SA301', 'FS301', null, dateadd('YEAR', -12, current_date)),
  ('R3003', 'Ganesh Provisions', 3, null, 2, 'SA302', 'FS301', dateadd('DAY', 20, dateadd('YEAR', -35, current_date)), null),
  ('R3004', 'Metro Mart', 8, 'D302', 1, 'SA302', 'FS301', null, null),
  ('R3005', 'Govt Hospital Canteen', 9, 'D302', 0, 'SA303', 'FS301', null, null),
  ('R3101', 'Kiran Retail', 3, 'D303', 1, 'SA311', 'FS303', dateadd('YEAR', -30, current_date), null);

-- Schemes (104): c_itemcode '' = normal scheme on the item; otherwise the offer item (item to item).
create table fmcg_scheme (n_id int primary key, item varchar(20), c_code varchar(20), c_name varchar(80), n_saleqty decimal(12, 2),
  n_salevalue decimal(12, 2), n_offerqty decimal(12, 2), n_offerrate decimal(12, 2), n_offerdiscount decimal(12, 2),
  c_itemcode varchar(20), n_qty decimal(12, 2));
insert into fmcg_scheme values (1, 'I001', 'SCH01', 'Buy 10 get 1 free', 10, null, 1, null, null, '', null),
  (2, 'I002', 'SCH02', '5% off on 5 or more', 5, null, null, null, 5, '', null),
  (3, 'I001', 'SCH03', 'Buy 12 get 2 soaps', 12, null, 2, null, null, 'I003', 2);

-- Reasons: 106 non-purchase, 107 return; no-activity reasons (getnoactivityreason); stages 116.
create table fmcg_reason (kind int, code varchar(20), name varchar(60));
insert into fmcg_reason values (106, 'NP1', 'Enough stock'), (106, 'NP2', 'Shop closed'), (106, 'NP3', 'Price issue'),
  (107, 'RT1', 'Expired'), (107, 'RT2', 'Damaged'), (107, 'RT3', 'Wrong supply');
create table fmcg_noactivity_reason (code varchar(20) primary key, name varchar(60));
insert into fmcg_noactivity_reason values ('NA1', 'Owner not available'), ('NA2', 'Shop closed'), ('NA3', 'Enough stock');
create table fmcg_stage (n_id int primary key, name varchar(60));
insert into fmcg_stage values (1, 'Prospect'), (2, 'Active'), (3, 'Key account'), (4, 'Dormant');

-- Samples (117): the field staff's stock of samples; qty sent = balance less what was given (210).
create table fmcg_sample (code varchar(20), name varchar(80), rate decimal(12, 2), pack varchar(20), fscode varchar(20), balance decimal(12, 2));
insert into fmcg_sample values ('S01', 'Tea Powder 50g sachet', 0, '100x50g', 'FS301', 50),
  ('S02', 'Shampoo 8ml sachet', 0, '500x8ml', 'FS301', 200), ('S03', 'Soap 25g trial', 0, '144x25g', 'FS303', 80);

-- MTP: beats planned per day (113); change requests (208) rewrite the plan.
create table fmcg_mtp (fscode varchar(20), d_date date, beat varchar(20));
insert into fmcg_mtp values ('FS301', current_date, 'SA301'), ('FS301', current_date, 'SA302'),
  ('FS301', dateadd('DAY', 1, current_date), 'SA303'), ('FS303', current_date, 'SA311');
create table fmcg_mtp_change (id identity, fscode varchar(20), d_date date, from_beat varchar(20), to_beat varchar(20),
  note varchar(200), created timestamp);

-- Entries the screens set (200-211) and the no-activity log.
create table fmcg_order (id identity, fscode varchar(20), stkcode varchar(20), retailer varchar(20), d_date date, created timestamp);
create table fmcg_order_line (order_id bigint, item varchar(20), qty decimal(12, 2), rate decimal(12, 2), soh varchar(20),
  reason varchar(20), note varchar(200));
insert into fmcg_order (fscode, stkcode, retailer, d_date, created) values ('FS301', 'D301', 'R3001', dateadd('DAY', -7, current_date),
  cast(dateadd('DAY', -7, current_date) as timestamp));
insert into fmcg_order_line values (1, 'I001', 10, 95.00, '4', '0', null), (1, 'I003', 24, 32.50, '10', '0', null);
create table fmcg_soh (id identity, fscode varchar(20), stkcode varchar(20), d_date date, item varchar(20), qty decimal(12, 2), rate decimal(12, 2));
create table fmcg_retailer_sale (id identity, fscode varchar(20), stkcode varchar(20), retailer varchar(20), d_date date,
  item varchar(20), qty decimal(12, 2), rate decimal(12, 2));
insert into fmcg_retailer_sale (fscode, stkcode, retailer, d_date, item, qty, rate) values
  ('FS301', 'D301', 'R3001', dateadd('DAY', -7, current_date), 'I001', 10, 95.00);
create table fmcg_counter_sale (id identity, fscode varchar(20), stkcode varchar(20), retailer varchar(20), d_date date,
  item varchar(20), qty decimal(12, 2), rate decimal(12, 2));
create table fmcg_transfer (id identity, fscode varchar(20), from_stk varchar(20), to_stk varchar(20), d_date date, status int,
  item varchar(20), qty decimal(12, 2), rate decimal(12, 2));
create table fmcg_sales_return (id identity, fscode varchar(20), stkcode varchar(20), retailer varchar(20), d_date date,
  item varchar(20), qty decimal(12, 2), reason varchar(20), rate decimal(12, 2));
create table fmcg_expiry (id identity, fscode varchar(20), stkcode varchar(20), retailer varchar(20), d_date date,
  item varchar(20), qty decimal(12, 2), expiry_date date, rate decimal(12, 2));
create table fmcg_product_explained (id identity, fscode varchar(20), retailer varchar(20), d_date date, item varchar(20), remark varchar(200));
create table fmcg_sample_given (id identity, fscode varchar(20), retailer varchar(20), d_date date, item varchar(20), qty decimal(12, 2));
create table fmcg_stage_log (id identity, fscode varchar(20), retailer varchar(20), n_id int, created timestamp);
create table fmcg_no_activity (id identity, fscode varchar(20), stkcode varchar(20), retailer varchar(20), d_date date, reason varchar(20));
