-- Stub server store: material requests (ServiceMaterialRequest.asmx, handler Material.java).
-- The materials and delivery types a rep may ask for, the identities the app's material screens
-- send, and the requests with their states.
create table mr_material (c_code varchar(20) primary key, c_name varchar(80), companyid varchar(20));
insert into mr_material values
 ('MT01', 'Visual Aid Folder', 'DEMO'),
 ('MT02', 'Product Brochure', 'DEMO'),
 ('MT03', 'Sample Bag', 'DEMO'),
 ('MT04', 'Clinic Banner', 'DEMO');

create table mr_delivery_type (code varchar(10) primary key, name varchar(60), companyid varchar(20));
insert into mr_delivery_type values
 ('1', 'Courier', 'DEMO'),
 ('2', 'By Hand', 'DEMO'),
 ('3', 'Head Office Pickup', 'DEMO');

-- The app sends fixed identities on most material calls (company "testandroid", the rep "MR1",
-- the first-line manager "FLM"/"FLM1", the confirmer "ADMIN"); each stands for a company or a field
-- staff code of the store. A value with no row here is taken as it is.
create table mr_identity (alias varchar(20) primary key, kind varchar(10), value varchar(20));
insert into mr_identity values
 ('testandroid', 'company', 'DEMO'),
 ('MR1', 'fs', 'FS101'),
 ('FLM', 'fs', 'FS201'),
 ('FLM1', 'fs', 'FS201'),
 ('ADMIN', 'admin', 'ADMIN');

-- Who a first-line manager approves for.
create table mr_reporting (fscode varchar(20) primary key, manager_fscode varchar(20));
insert into mr_reporting values ('FS101', 'FS201');

-- One row per request. c_status: E entered, A approved, N not approved (manager, 101);
-- C confirmed, R rejected, P postponed (admin, 102). n_dispatched 1 once the dispatch is saved (104);
-- n_deleted 1 once the rep cancels it (103). Dates are dd/MM/yyyy as the app shows them.
create table mr_request (n_srno int auto_increment primary key, companyid varchar(20), fscode varchar(20),
  c_emp_code varchar(20), d_date varchar(10), c_material_code varchar(20), c_description1 varchar(400),
  c_description2 varchar(400), c_description3 varchar(400), n_priority varchar(2), c_delivery_type varchar(10),
  c_status varchar(2), c_approved_by varchar(20), c_approved_level varchar(10), d_approved varchar(10),
  c_approved_note varchar(400), c_confirmed_by varchar(20), d_confirmed varchar(10), c_confirmed_note varchar(400),
  n_dispatched int default 0, c_dispatchmode varchar(100), d_dispatch varchar(10), c_dispatchaddress varchar(400),
  c_dispatchproof clob, n_deleted int default 0);
