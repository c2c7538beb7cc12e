-- Stub server store: masters the field staff add or change (handler MastersEntry.java).
-- Phone orders, RCPA, retailer sales, display set-ups, modern-trade/institution outlets and on-boarding.
--
-- What the handler writes into the base tables of seed/01_masters.sql (so it shows in the next
-- master download): a retailer added by 830, ModernTradeMaster or InstitutionMaster becomes a row of
-- chemist (202C); a doctor added by 730 a row of doctor (202); an RCPA saved by savecompetitor also
-- becomes rows of dcr_rcpa (seed/40_dcr.sql, read by 222).
--
-- Tables of this area and their keys:
--   outlet_type, retailer_grade, landmark, retailer_class   Add_Chemist pickers (getoutlet, getgrade,
--                     getlandmark, getclassmst): c_code.
--   beat_class        the classification of a beat (getbeatclassification): subarea.
--   retailer_detail   what 830 / ModernTradeMaster / InstitutionMaster carry beyond the chemist row:
--                     c_code (the chemist), n_kind '1' new retailer, '8' modern trade, '9' institution.
--   retailer_course, retailer_food   an institution's courses (with students) and food types.
--   course, food_type masters of InstitutionMaster (getcourse, getfoodtype).
--   chemist_route     the visit order of a retailer in its beat (SaveChemVisitOrder, 830's visit
--                     order; getChemistUndersubarea c_sort): c_code.
--   product_pack      the pack of a product (mob_getitemdivwise, GetItemsbyOrder): c_code.
--   sales_order, sales_order_item   phone orders (mob_savephoneorder, n_type as sent, '4'):
--                     n_orderno (from 90001) / (n_orderno, c_item_code). c_cust_code is who ordered
--                     (the retailer, or the stockist itself for a primary order), c_stk_code the
--                     stockist who supplies it (null for a primary order). The sales entry also reads
--                     the orders of the calls (dcr_order, 41_visits.sql) and of FMCG (fmcg_order).
--   retailer_sale     supplied quantities entered against an order (SaveRetailerSalesEntry): id.
--   competitor_product   competitor products per brand (getcompetitor_itemlist, SaveNewCtlItemForAll,
--                     download 300): (c_brand_code, c_name).
--   brand_product     our product(s) of a competitor brand (getcmp_proddet): (c_brand_code, c_item_code).
--   rcpa_entry, rcpa_line   an RCPA audit (savecompetitor): id / (entry_id, n_line).
--   display_status    DisplayStatus: c_code.  display_setup, display_product: a display requested for a
--                     retailer (DisplaySetupRequest; GetDisplaybyChemist): n_id.  display_followup: the
--                     follow-ups with their image (SaveDisplaySetupFollowup; image in files): id.
--   onboarding        the joining details of a field staff (OnBoarding): empcode.

create table outlet_type (c_code varchar(10) primary key, c_name varchar(40));
insert into outlet_type values ('OT1', 'Retail'), ('OT2', 'Wholesale'), ('OT3', 'Chain'), ('OT4', 'Hospital Pharmacy');
create table retailer_grade (c_code varchar(10) primary key, c_name varchar(40));
insert into retailer_grade values ('A', 'A'), ('B', 'B'), ('C', 'C');
create table landmark (c_code varchar(10) primary key, c_name varchar(60));
insert into landmark values ('LM1', 'Near Bus Stand'), ('LM2', 'Near Hospital'), ('LM3', 'Near Market'), ('LM4', 'Main Road');
create table retailer_class (c_code varchar(10) primary key, c_name varchar(40));
insert into retailer_class values ('CL1', 'Platinum'), ('CL2', 'Gold'), ('CL3', 'Silver');
create table beat_class (subarea varchar(20) primary key, c_name varchar(40));
insert into beat_class values ('SA101', 'Urban'), ('SA102', 'Urban'), ('SA103', 'Semi Urban'), ('SA201', 'Semi Urban'), ('SA202', 'Rural'),
  ('SA301', 'Urban'), ('SA302', 'Urban');

create sequence retailer_code_seq start with 5001;
create table retailer_detail (c_code varchar(20) primary key, n_kind varchar(2), fscode varchar(20), contact_name varchar(80),
  add1 varchar(80), add2 varchar(80), city varchar(60), state varchar(60), pincode varchar(10), tin varchar(30), lic varchar(30),
  fridge_type varchar(2), window_size varchar(20), beat_class varchar(40), manager varchar(80), store_class varchar(60),
  store_type varchar(60), visit_frequency varchar(10), active varchar(2), agreement_date date, agreement_from date,
  agreement_to date, created timestamp);
create table course (c_code varchar(10) primary key, c_name varchar(40));
insert into course values ('BCOM', 'B.Com'), ('BSC', 'B.Sc'), ('MSC', 'M.Sc'), ('ENG', 'Engineering');
create table food_type (c_code varchar(10) primary key, c_name varchar(40));
insert into food_type values ('VEG', 'Vegetarian'), ('NVEG', 'Non Vegetarian'), ('SNK', 'Snacks'), ('BEV', 'Beverages');
create table retailer_course (c_code varchar(20), c_course varchar(10), n_students int, primary key (c_code, c_course));
create table retailer_food (c_code varchar(20), c_food varchar(10), primary key (c_code, c_food));

create table chemist_route (c_code varchar(20) primary key, n_sort int);
insert into chemist_route values ('C1001', 2), ('C1004', 1), ('R3001', 2), ('R3002', 1);

create table product_pack (c_code varchar(20) primary key, c_pack varchar(20));
insert into product_pack values ('P001', '10x10'), ('P002', '10x15'), ('P003', '100ml'), ('P004', '10x10'), ('P005', '10x10');

create table sales_order (n_orderno bigint generated by default as identity (start with 90001) primary key, fscode varchar(20),
  n_dwr_no varchar(20), n_type varchar(2), d_order date, d_entry date, c_cust_code varchar(20), c_stk_code varchar(20),
  c_note varchar(200), c_phone varchar(20), received timestamp);
create table sales_order_item (n_orderno bigint, c_item_code varchar(20), n_qty decimal(12, 2), n_soh varchar(20),
  n_rate decimal(12, 2), c_note varchar(200), primary key (n_orderno, c_item_code));
-- Retailers' phone orders of today through their distributors, for the day's sales entry.
insert into sales_order (fscode, n_dwr_no, n_type, d_order, d_entry, c_cust_code, c_stk_code, c_note, received)
  values ('FS101', null, '4', current_date, current_date, 'C1001', 'S1001', 'Weekly refill', current_timestamp);
insert into sales_order_item values (90001, 'P001', 20, '5', 75.20, null), (90001, 'P004', 10, '2', 105.60, null);
insert into sales_order (fscode, n_dwr_no, n_type, d_order, d_entry, c_cust_code, c_stk_code, c_note, received)
  values ('FS301', null, '4', current_date, current_date, 'R3001', 'D301', null, current_timestamp);
insert into sales_order_item values (90002, 'I001', 12, '3', 88.00, null), (90002, 'I003', 48, '0', 30.00, null);
create table retailer_sale (id bigint generated by default as identity primary key, n_orderno bigint, fscode varchar(20),
  c_item_code varchar(20), n_qty decimal(12, 2), c_remarks varchar(200), d_entry date);

create table competitor_product (c_brand_code varchar(10), c_name varchar(80), c_mfac varchar(80), n_price decimal(12, 2),
  n_creation_type varchar(2), d_created date, c_created_by varchar(20), primary key (c_brand_code, c_name));
insert into competitor_product values ('CB01', 'Ramipril 10 (Cipla)', 'Cipla', 9.50, '1', dateadd('YEAR', -1, current_date), null),
  ('CB01', 'Cardace 10', 'Sanofi', 11.20, '1', dateadd('YEAR', -1, current_date), null),
  ('CB02', 'Glycomet 500', 'USV', 2.10, '1', dateadd('YEAR', -1, current_date), null),
  ('CB02', 'Gluformin 500', 'Abbott', 1.90, '1', dateadd('YEAR', -1, current_date), null),
  ('CB03', 'Ascoril Syrup', 'Glenmark', 95.00, '1', dateadd('YEAR', -1, current_date), null);
create view m_300 as select c_brand_code as C_BRAND_CODE, c_name as C_PRODUCT_NAME, c_mfac as C_MFAC_NAME, '1' as N_PRIORITY,
  n_creation_type as N_CREATION_TYPE, formatdatetime(d_created, 'yyyy-MM-dd') as D_CREATE_DATE,
  formatdatetime(d_created, 'yyyy-MM-dd') as D_MODIFY_DATE, c_created_by as C_CREATE_USER, c_created_by as C_MODIFY_USER
  from competitor_product;
create table brand_product (c_brand_code varchar(10), c_item_code varchar(20), primary key (c_brand_code, c_item_code));
insert into brand_product values ('CB01', 'P001'), ('CB02', 'P002'), ('CB03', 'P003'), ('CB04', 'P004');
create table rcpa_entry (id bigint generated by default as identity primary key, fscode varchar(20), c_doc_code varchar(20),
  d_date date, c_source varchar(10), c_source_code varchar(20), c_place varchar(60), c_phone varchar(20), c_source_type varchar(10),
  c_brand_code varchar(10), n_rx_type varchar(4), n_qty_type varchar(4), n_val_type varchar(4), n_weight_type varchar(4),
  n_dwr_no varchar(20), received timestamp);
create table rcpa_line (entry_id bigint, n_line int, c_item_code varchar(20), c_comp_name varchar(80), n_rx varchar(20),
  n_qty varchar(20), n_val varchar(20), n_weight varchar(20), primary key (entry_id, n_line));

create table display_status (c_code varchar(4) primary key, c_name varchar(30));
insert into display_status values ('0', 'Requested'), ('1', 'Approved'), ('2', 'Completed'), ('3', 'Rejected');
create table display_setup (n_id bigint generated by default as identity (start with 501) primary key, fscode varchar(20),
  c_retailer varchar(20), c_name varchar(80), n_purchase_value decimal(12, 2), d_from date, d_to date, c_remarks varchar(200),
  n_status varchar(4), created timestamp);
create table display_product (n_id bigint, c_item_code varchar(20), n_qty decimal(12, 2), primary key (n_id, c_item_code));
insert into display_setup (fscode, c_retailer, c_name, n_purchase_value, d_from, d_to, c_remarks, n_status, created) values
  ('FS101', 'C1001', 'Counter top stand', 5000, dateadd('DAY', -10, current_date), dateadd('DAY', 20, current_date), null, '1',
   dateadd('DAY', -12, current_timestamp)),
  ('FS301', 'R3001', 'Shelf strip', 3000, dateadd('DAY', -5, current_date), dateadd('DAY', 25, current_date), null, '1',
   dateadd('DAY', -6, current_timestamp));
insert into display_product values (501, 'P001', 24), (501, 'P005', 12), (502, 'I001', 36);
create table display_followup (id bigint generated by default as identity primary key, n_id bigint, fscode varchar(20),
  c_display_name varchar(80), c_status varchar(4), c_filename varchar(200), c_remarks varchar(500), d_date varchar(20), received timestamp);

create table onboarding (empcode varchar(20) primary key, fscode varchar(20), d_dob date, d_doj date, mobile varchar(20),
  email varchar(80), address varchar(300), received timestamp);
