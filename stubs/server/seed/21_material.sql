-- Stub server store: material requests (ServiceMaterialRequest.asmx, handler Material.java).
-- The materials and delivery types a field staff may ask for, who sees the material screens, and
-- the requests with their states. A request is approved by the manager its requester reports to
-- (rpt_team: fs_team, fmcg_team) and confirmed by a user whose menu holds 25.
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

-- The drawer's material screens (FMCG menus): SR1 requests, ASM1 (SR1's manager, fmcg_team)
-- approves, ADM1 / adm123, the company's material admin, confirms and dispatches.
insert into menu_item values (23, 'Material Request'), (24, 'Material Request Approval'), (25, 'Material Request Confirmation');
create table material_user_tmp as select * from m_199 where userid = 'ASM1';
update material_user_tmp set userid = 'ADM1', password = 'adm123', username = 'Farah Khan', fscode = 'FS390', empcode = 'E390',
  fsname = 'Farah Khan', fstype = '3', desig = 'Material Admin';
insert into m_199 select * from material_user_tmp;
drop table material_user_tmp;
insert into fs_menu values ('FS301', 23), ('FS302', 24), ('FS390', 25);

-- One row per request. c_status: E entered, A approved, N not approved (manager, 101);
-- C confirmed, R rejected, P postponed (confirming user, 102). n_dispatched 1 once the dispatch is
-- saved (104); n_deleted 1 once the requester cancels it (103). Dates are dd/MM/yyyy as the app shows them.
create table mr_request (n_srno int auto_increment primary key, companyid varchar(20), fscode varchar(20),
  c_emp_code varchar(20), d_date varchar(10), c_material_code varchar(20), c_description1 varchar(400),
  c_description2 varchar(400), c_description3 varchar(400), n_priority varchar(2), c_delivery_type varchar(10),
  c_status varchar(2), c_approved_by varchar(20), d_approved varchar(10),
  c_approved_note varchar(400), c_confirmed_by varchar(20), d_confirmed varchar(10), c_confirmed_note varchar(400),
  n_dispatched int default 0, c_dispatchmode varchar(100), d_dispatch varchar(10), c_dispatchaddress varchar(400),
  c_dispatchproof clob, n_deleted int default 0);
