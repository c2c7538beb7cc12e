-- Stub server store: the masters the login download (TaskDownload "new user") asks for.
-- Base tables hold the company's data; the m_<selector> views give each Get_Masters_New selector
-- the columns the app parses (Masters.generic: scope_fs = the fscode a row belongs to, null for
-- everyone). Dates are relative to today where the app compares them with today (validity,
-- birthdays, the month's plan). Customers belong to a sub-area, and a sub-area to one field staff.

-- Geography: region > area (headquarters) > sub-area (the field staff's beats) > village.
create table region (code varchar(20) primary key, name varchar(60));
insert into region values ('R1', 'Tamil Nadu');
create table area (code varchar(20) primary key, name varchar(60), region varchar(20));
insert into area values ('AR1', 'Chennai North', 'R1');
create table subarea (c_code varchar(20) primary key, c_name varchar(60), c_fs_code varchar(20), c_area_code varchar(20),
  fromsubcd varchar(20));
insert into subarea values ('SA101', 'Anna Nagar', 'FS101', 'AR1', null), ('SA102', 'Kilpauk', 'FS101', 'AR1', null),
  ('SA103', 'Perambur', 'FS101', 'AR1', 'SA101'), ('SA201', 'Ambattur', 'FS102', 'AR1', null), ('SA202', 'Avadi', 'FS102', 'AR1', 'SA201');
create table village (c_code varchar(20) primary key, c_name varchar(60), subarea varchar(20));
insert into village values ('V1011', 'Shanthi Colony', 'SA101'), ('V1012', 'Thirumangalam', 'SA101'), ('V1031', 'Jamalia', 'SA103'),
  ('V2011', 'Pattaravakkam', 'SA201'), ('V2021', 'Thirumullaivoyal', 'SA202');

create view m_201 as select s.c_fs_code as scope_fs, s.c_code as C_Code, s.c_name, s.c_fs_code as C_FS_Code, s.c_area_code,
  a.region as C_Region_Code, s.fromsubcd from subarea s join area a on a.code = s.c_area_code;
create view m_getvillage as select s.c_fs_code as scope_fs, v.c_code as C_Code, v.c_name as c_Name, v.subarea
  from village v join subarea s on s.c_code = v.subarea;

-- Doctors, their categories (202E: n_type 1 doctors, 3 chemists) and grades (726).
create table category (c_cat_code varchar(10) primary key, c_cat_name varchar(40), c_sh_name varchar(10), n_type varchar(2));
insert into category values ('CAR', 'Cardiologist', 'CARDIO', '1'), ('GP', 'General Physician', 'GP', '1'),
  ('DIA', 'Diabetologist', 'DIABETO', '1'), ('PED', 'Paediatrician', 'PAED', '1'), ('RET', 'Retail Chemist', 'RET', '3'),
  ('WHL', 'Wholesale Chemist', 'WHL', '3');
create view m_202e as select c_cat_code, c_cat_name, c_sh_name, n_type from category;
create table m_726 (c_code varchar(10), c_description varchar(60));
insert into m_726 values ('A', 'A - High potential'), ('B', 'B - Medium potential'), ('C', 'C - Low potential');

create table doctor (c_code varchar(20) primary key, c_name varchar(80), c_category varchar(10), c_subarea_code varchar(20),
  grade varchar(10), doc_class varchar(10), qualification varchar(40), speciality varchar(40), email varchar(80), mobile varchar(20),
  landline varchar(20), mcl_no varchar(20), mci_no varchar(20), dob date, dow date, spouse_name varchar(60), spouse_dob date,
  hospital varchar(80), street varchar(80), area varchar(60), landmark varchar(60), city varchar(40), state varchar(40),
  pincode varchar(10), n_patients int, current_business decimal(12, 2), business_potential decimal(12, 2), n_type varchar(2) default '1',
  n_noof_visit int, visited_count int default 0, d_from date, d_to date, lat varchar(20), lng varchar(20));
insert into doctor (c_code, c_name, c_category, c_subarea_code, grade, doc_class, qualification, speciality, email, mobile, landline,
  mcl_no, mci_no, dob, dow, spouse_name, hospital, street, area, landmark, city, state, pincode, n_patients, current_business,
  business_potential, n_noof_visit, d_from, d_to, lat, lng) values
 ('D1001', 'Dr. Arun Prakash', 'CAR', 'SA101', 'A', 'A', 'MD DM', 'Cardiology', 'arun.prakash@example.com', '9840011001', '04426161001',
  'MCL1001', 'TN-45123', dateadd('YEAR', -48, current_date), dateadd('DAY', 40, dateadd('YEAR', -20, current_date)), 'Revathi',
  'Heart Care Clinic', '2nd Avenue', 'Anna Nagar', 'Near Tower Park', 'Chennai', 'Tamil Nadu', '600040', 60, 42000, 90000, 4,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.0850', '80.2101'),
 ('D1002', 'Dr. Lakshmi Narayanan', 'GP', 'SA101', 'B', 'B', 'MBBS', 'General Medicine', 'lakshmi.n@example.com', '9840011002', null,
  'MCL1002', 'TN-38877', dateadd('DAY', 75, dateadd('YEAR', -55, current_date)), null, null,
  'Lakshmi Clinic', 'Shanthi Colony Main Road', 'Anna Nagar', null, 'Chennai', 'Tamil Nadu', '600040', 80, 15000, 30000, 2,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.0878', '80.2142'),
 ('D1003', 'Dr. Priya Venkatesh', 'DIA', 'SA102', 'A', 'A', 'MD', 'Diabetology', 'priya.v@example.com', '9840011003', '04426411003',
  'MCL1003', 'TN-51230', dateadd('DAY', 120, dateadd('YEAR', -42, current_date)), dateadd('YEAR', -15, current_date), 'Venkatesh',
  'Kilpauk Diabetes Centre', 'Poonamallee High Road', 'Kilpauk', 'Opp. Medical College', 'Chennai', 'Tamil Nadu', '600010', 90, 38000, 70000, 4,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.0825', '80.2410'),
 ('D1004', 'Dr. Suresh Babu', 'PED', 'SA102', 'B', 'B', 'MD DCH', 'Paediatrics', 'suresh.babu@example.com', '9840011004', null,
  'MCL1004', 'TN-40981', dateadd('DAY', 200, dateadd('YEAR', -50, current_date)), null, null,
  'Little Stars Clinic', 'Ormes Road', 'Kilpauk', null, 'Chennai', 'Tamil Nadu', '600010', 50, 12000, 25000, 2,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.0841', '80.2387'),
 ('D1005', 'Dr. Kavitha Raman', 'GP', 'SA103', 'C', 'C', 'MBBS', 'General Medicine', 'kavitha.r@example.com', '9840011005', null,
  'MCL1005', 'TN-60112', dateadd('DAY', 300, dateadd('YEAR', -38, current_date)), null, null,
  'Kavitha Clinic', 'Paper Mills Road', 'Perambur', null, 'Chennai', 'Tamil Nadu', '600011', 40, 6000, 12000, 1,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.1143', '80.2329'),
 ('D1006', 'Dr. Mohammed Irfan', 'CAR', 'SA103', 'A', 'A', 'MD DM', 'Cardiology', 'irfan.m@example.com', '9840011006', '04425511006',
  'MCL1006', 'TN-47765', dateadd('DAY', 15, dateadd('YEAR', -44, current_date)), dateadd('DAY', 2, dateadd('YEAR', -12, current_date)), 'Ayesha',
  'Perambur Heart Centre', 'Strahans Road', 'Perambur', 'Near Railway Station', 'Chennai', 'Tamil Nadu', '600012', 70, 40000, 80000, 4,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.1090', '80.2450'),
 ('D2001', 'Dr. Senthil Kumar', 'GP', 'SA201', 'B', 'B', 'MBBS', 'General Medicine', 'senthil.k@example.com', '9840012001', null,
  'MCL2001', 'TN-52001', dateadd('DAY', 33, dateadd('YEAR', -47, current_date)), null, null,
  'Senthil Clinic', 'MTH Road', 'Ambattur', null, 'Chennai', 'Tamil Nadu', '600053', 60, 14000, 28000, 2,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.1143', '80.1548'),
 ('D2002', 'Dr. Anitha Joseph', 'DIA', 'SA202', 'A', 'A', 'MD', 'Diabetology', 'anitha.j@example.com', '9840012002', null,
  'MCL2002', 'TN-53002', dateadd('DAY', 90, dateadd('YEAR', -40, current_date)), null, null,
  'Avadi Sugar Care', 'New Military Road', 'Avadi', null, 'Chennai', 'Tamil Nadu', '600054', 75, 30000, 60000, 4,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.1067', '80.0970'),
 ('D2003', 'Dr. Ganesh Iyer', 'PED', 'SA201', 'B', 'B', 'MD DCH', 'Paediatrics', 'ganesh.iyer@example.com', '9840012003', null,
  'MCL2003', 'TN-53003', dateadd('DAY', 150, dateadd('YEAR', -52, current_date)), null, null,
  'Ambattur Child Clinic', 'CTH Road', 'Ambattur', null, 'Chennai', 'Tamil Nadu', '600053', 45, 9000, 20000, 2,
  dateadd('YEAR', -2, current_date), dateadd('YEAR', 3, current_date), '13.1180', '80.1530');

-- 202: the doctors of the caller's sub-areas (DOCLIST, their profiles, comes after the products).
create view m_202 as select s.c_fs_code as scope_fs, d.c_code, d.c_name, d.c_category, d.c_subarea_code, s.c_fs_code,
  d.email as c_email_id, c.c_sh_name, formatdatetime(d.d_from, 'yyyy-MM-dd') as d_date, formatdatetime(d.d_to, 'yyyy-MM-dd') as d_date_to,
  d.n_type, cast(d.n_noof_visit as varchar) as n_noof_visit, cast(d.visited_count as varchar) as visited_Count, d.lat, d.lng as "long"
  from doctor d join subarea s on s.c_code = d.c_subarea_code join category c on c.c_cat_code = d.c_category;

-- Chemists (202C), stockists (202SN; 202FS for FMCG companies) and other contacts (202O).
create table chemist (c_code varchar(20) primary key, c_name varchar(80), c_category varchar(10), c_subarea_code varchar(20),
  phone varchar(20), email varchar(80), address varchar(200), outlet_type varchar(30), class_name varchar(20), grade varchar(10),
  landmark varchar(60), fridge varchar(5), distributor varchar(20), created date, dob date, dow date, last_visited date);
insert into chemist values
 ('C1001', 'Anna Nagar Medicals', 'RET', 'SA101', '9841021001', 'annanagarmed@example.com', '12, 3rd Avenue, Anna Nagar', 'Retail', 'Gold', 'A',
  'Near Roundtana', 'Yes', 'S1001', dateadd('YEAR', -3, current_date), dateadd('DAY', 60, dateadd('YEAR', -50, current_date)), null, dateadd('DAY', -6, current_date)),
 ('C1002', 'Apollo Pharmacy Kilpauk', 'RET', 'SA102', '9841021002', 'apollo.kilpauk@example.com', '45, Poonamallee High Road, Kilpauk', 'Chain', 'Platinum', 'A',
  'Opp. Medical College', 'Yes', 'S1001', dateadd('YEAR', -5, current_date), dateadd('DAY', 10, dateadd('YEAR', -44, current_date)),
  dateadd('YEAR', -10, current_date), dateadd('DAY', -3, current_date)),
 ('C1003', 'Perambur Medical Stores', 'RET', 'SA103', '9841021003', null, '8, Paper Mills Road, Perambur', 'Retail', 'Silver', 'B',
  null, 'No', 'S1002', dateadd('YEAR', -2, current_date), null, null, null),
 ('C1004', 'Sri Balaji Pharmacy', 'WHL', 'SA101', '9841021004', 'balaji.pharma@example.com', '3, Thirumangalam Road, Anna Nagar', 'Wholesale', 'Gold', 'A',
  null, 'Yes', 'S1001', dateadd('YEAR', -4, current_date), null, null, dateadd('DAY', -12, current_date)),
 ('C2001', 'Ambattur Medicals', 'RET', 'SA201', '9841022001', null, '21, MTH Road, Ambattur', 'Retail', 'Silver', 'B',
  null, 'No', 'S2001', dateadd('YEAR', -2, current_date), null, null, null),
 ('C2002', 'Avadi Drug House', 'RET', 'SA202', '9841022002', null, '7, New Military Road, Avadi', 'Retail', 'Silver', 'B',
  null, 'Yes', 'S2001', dateadd('YEAR', -1, current_date), null, null, null);
create view m_202c as select s.c_fs_code as scope_fs, c.c_code, c.c_name, c.c_category as C_Category, c.c_subarea_code as C_Subarea_Code,
  s.c_fs_code, c.phone as C_Phone, s.c_name as subareaname, formatdatetime(c.last_visited, 'dd/MM/yyyy') as LastVisited, c.email as Email,
  c.address as Address, c.outlet_type as OutletType, c.class_name as classname, r.name as Region, a.name as Area, u.fsname as FSname,
  c.grade as Grade, c.landmark as Landmark, c.fridge as Fridge, c.distributor, formatdatetime(c.created, 'dd/MM/yyyy') as CreatedDate,
  s.c_fs_code as FScode, formatdatetime(c.dob, 'dd/MM/yyyy') as dob, formatdatetime(c.dow, 'dd/MM/yyyy') as dow, a.region as RegionCode
  from chemist c join subarea s on s.c_code = c.c_subarea_code join area a on a.code = s.c_area_code join region r on r.code = a.region
  left join m_199 u on u.fscode = s.c_fs_code;

create table stockist (c_code varchar(20) primary key, c_name varchar(80), c_category varchar(10), c_subarea_code varchar(20),
  phone varchar(20), address varchar(200), dob date, dow date, last_visited date, d_from date, d_to date);
insert into stockist values
 ('S1001', 'Chennai Pharma Distributors', 'STK', 'SA101', '04426262001', '56, 2nd Avenue, Anna Nagar', dateadd('DAY', 25, dateadd('YEAR', -58, current_date)),
  null, dateadd('DAY', -20, current_date), dateadd('YEAR', -5, current_date), dateadd('YEAR', 5, current_date)),
 ('S1002', 'Sri Ram Agencies', 'STK', 'SA103', '04425552002', '14, Strahans Road, Perambur', null, null, null,
  dateadd('YEAR', -5, current_date), dateadd('YEAR', 5, current_date)),
 ('S2001', 'Ambattur Pharma Agencies', 'STK', 'SA201', '04426582003', '2, Industrial Estate, Ambattur', null, null, null,
  dateadd('YEAR', -5, current_date), dateadd('YEAR', 5, current_date));
create view m_202sn as select s.c_fs_code as scope_fs, k.c_code, k.c_name, k.c_category as C_Category, k.c_subarea_code as C_Subarea_Code,
  s.c_fs_code, s.c_area_code, formatdatetime(k.d_from, 'yyyy-MM-dd') as d_date, formatdatetime(k.d_to, 'yyyy-MM-dd') as d_date_to,
  k.phone as c_phone, k.address as Address, formatdatetime(k.last_visited, 'dd/MM/yyyy') as LastVisited,
  formatdatetime(k.dob, 'dd/MM/yyyy') as dob, formatdatetime(k.dow, 'dd/MM/yyyy') as dow, s.c_name as SubareaName, a.region as RegionCode
  from stockist k join subarea s on s.c_code = k.c_subarea_code join area a on a.code = s.c_area_code;
create view m_202fs as select s.c_fs_code as scope_fs, k.c_code as c_stockist_code, k.c_name, k.c_subarea_code,
  formatdatetime(k.d_from, 'yyyy-MM-dd') as d_date, formatdatetime(k.d_to, 'yyyy-MM-dd') as d_date_to, k.c_category as c_catcode
  from stockist k join subarea s on s.c_code = k.c_subarea_code;

create table other_contact (c_code varchar(20) primary key, c_name varchar(80), c_category varchar(10), c_subarea_code varchar(20));
insert into other_contact values ('O1001', 'Sundaram Hospital', 'HOS', 'SA101'), ('O1002', 'Kilpauk Nursing Home', 'NH', 'SA102'),
  ('O1003', 'Perambur Diagnostic Centre', 'LAB', 'SA103'), ('O2001', 'Avadi Government Hospital', 'HOS', 'SA202');
create view m_202o as select s.c_fs_code as scope_fs, o.c_code, o.c_name, o.c_category as C_Category, o.c_subarea_code
  from other_contact o join subarea s on s.c_code = o.c_subarea_code;

-- Which chemists fill which doctor's prescriptions (ChemDocMap; mobilesfa getcompetitor_chemlist).
create table chem_doc (c_doc_code varchar(20), c_chem_code varchar(20), primary key (c_doc_code, c_chem_code));
insert into chem_doc values ('D1001', 'C1001'), ('D1001', 'C1004'), ('D1002', 'C1001'), ('D1003', 'C1002'), ('D1004', 'C1002'),
  ('D1005', 'C1003'), ('D1006', 'C1003'), ('D2001', 'C2001'), ('D2002', 'C2002'), ('D2003', 'C2001');
create view m_chemdocmap as select s.c_fs_code as scope_fs, m.c_doc_code as C_DOC_CODE, m.c_chem_code as C_CHEM_CODE, s.c_fs_code as fscode
  from chem_doc m join doctor d on d.c_code = m.c_doc_code join subarea s on s.c_code = d.c_subarea_code;

-- Every customer with the field staff it belongs to (for the survey mapping).
create view customer_fs as
  select d.c_code, '1' as n_type, s.c_fs_code from doctor d join subarea s on s.c_code = d.c_subarea_code
  union all select c.c_code, '2', s.c_fs_code from chemist c join subarea s on s.c_code = c.c_subarea_code
  union all select k.c_code, '3', s.c_fs_code from stockist k join subarea s on s.c_code = k.c_subarea_code
  union all select o.c_code, '4', s.c_fs_code from other_contact o join subarea s on s.c_code = o.c_subarea_code;

-- Products (405 DCR products per doctor with priority, 405D rates), samples and gifts (117), roles (115, 216).
create table product (c_code varchar(20) primary key, c_name varchar(80), c_brand varchar(20), n_rate decimal(10, 2),
  n_rate_stk decimal(10, 2), n_rate_chem decimal(10, 2), n_type varchar(2), d_from date, d_to date);
insert into product values
 ('P001', 'Cardiovas 10mg Tab', 'CARDIOVAS', 85.50, 68.40, 75.20, '1', dateadd('YEAR', -1, current_date), dateadd('YEAR', 2, current_date)),
 ('P002', 'Glucomet SR 500 Tab', 'GLUCOMET', 42.00, 33.60, 37.00, '1', dateadd('YEAR', -1, current_date), dateadd('YEAR', 2, current_date)),
 ('P003', 'Pedicof Syrup 100ml', 'PEDICOF', 65.00, 52.00, 57.20, '1', dateadd('YEAR', -1, current_date), dateadd('YEAR', 2, current_date)),
 ('P004', 'Calcirich Tab', 'CALCIRICH', 120.00, 96.00, 105.60, '1', dateadd('YEAR', -1, current_date), dateadd('YEAR', 2, current_date)),
 ('P005', 'Atorlip 20 Tab', 'ATORLIP', 96.00, 76.80, 84.50, '1', dateadd('MONTH', -1, current_date), dateadd('YEAR', 2, current_date));
create table doctor_product (c_doc_code varchar(20), c_item_code varchar(20), n_priority int, primary key (c_doc_code, c_item_code));
insert into doctor_product values ('D1001', 'P001', 1), ('D1001', 'P005', 2), ('D1002', 'P004', 1), ('D1002', 'P002', 2),
  ('D1003', 'P002', 1), ('D1003', 'P004', 2), ('D1004', 'P003', 1), ('D1005', 'P004', 1), ('D1005', 'P003', 2),
  ('D1006', 'P005', 1), ('D1006', 'P001', 2), ('D2001', 'P004', 1), ('D2002', 'P002', 1), ('D2003', 'P003', 1);
-- DOCLIST: the profiles of the caller's doctors (birthdays dd/MM/yyyy), with the products mapped to them.
create view m_doclist as select s.c_fs_code as scope_fs, d.c_code as DoctorCode, d.c_name as DoctorName, d.qualification as Qualification,
  d.grade as Grade, c.c_cat_name as Category, d.doc_class as DocClass, d.mobile as Mobile_x0020_No, d.landline as Landline_x0020_No,
  s.c_name as Subarea, d.mcl_no as MclNo, d.mci_no as mcino, formatdatetime(d.dob, 'dd/MM/yyyy') as dob,
  cast(datediff('YEAR', d.dob, current_date) as varchar) as Age, formatdatetime(d.dow, 'dd/MM/yyyy') as dow,
  (select listagg(p.c_name, ', ') within group (order by dp.n_priority) from doctor_product dp join product p on p.c_code = dp.c_item_code
     where dp.c_doc_code = d.c_code) as prodmapped,
  d.spouse_name as spousename, formatdatetime(d.spouse_dob, 'dd/MM/yyyy') as spousedob, d.email as Email, d.speciality as Speciality,
  d.hospital as Hospital, d.street as StreetName, d.area as AreaName, d.landmark as Landmark, d.city as City, d.state as State,
  d.pincode as PinCode, d.hospital as HouseName, d.street as StreetName1, d.area as AreaName1, d.landmark as Landmark1, d.city as City1,
  d.state as State1, d.pincode as Pincode1, cast(d.n_patients as varchar) as No_x0020_of_x0020_Patients,
  cast(d.current_business as varchar) as CurrentBusiness, cast(d.business_potential as varchar) as BusinessPotential,
  d.grade as N_drpotential, case when d.current_business > 0 then 'Yes' else 'No' end as Is_x0020_doc_x0020_prescribed,
  case when d.current_business > 0 then 'Yes' else 'No' end as Is_x0020_doc_x0020_purchasing,
  '' as Child1Name, '' as Child1Dob, '' as Child2Name, '' as Child2Dob, '' as Child3Name, '' as Child3Dob, d.c_code as c_docmstpan,
  s.c_fs_code as fscode
  from doctor d join subarea s on s.c_code = d.c_subarea_code join category c on c.c_cat_code = d.c_category;
create view m_405 as select s.c_fs_code as scope_fs, p.c_code as c_item_code, p.c_name, s.c_fs_code, dp.c_doc_code,
  cast(dp.n_priority as varchar) as n_priority, formatdatetime(p.d_from, 'yyyy-MM-dd') as d_from_date,
  formatdatetime(p.d_to, 'yyyy-MM-dd') as d_date_to, u.fstype, p.c_brand as c_brand_code, cast(p.n_rate_stk as varchar) as n_rate_stok,
  cast(p.n_rate_chem as varchar) as n_rate_chem, p.n_type, formatdatetime(p.d_from, 'yyyy-MM-dd') as d_date_from
  from doctor_product dp join product p on p.c_code = dp.c_item_code join doctor d on d.c_code = dp.c_doc_code
  join subarea s on s.c_code = d.c_subarea_code left join m_199 u on u.fscode = s.c_fs_code;
create view m_405d as select c_code, c_name, cast(n_rate as varchar) as n_rate, n_type from product;

create table sample (c_code varchar(20) primary key, c_name varchar(80), n_type varchar(2));
-- n_type as the call screens list them: 2 sample, 3 promotion, 4 gift.
insert into sample values ('SM01', 'Cardiovas 10mg Sample Strip', '2'), ('SM02', 'Glucomet SR 500 Sample', '2'),
  ('SM03', 'Pedicof Syrup 30ml Sample', '2'), ('GF01', 'Prescription Pad', '4'), ('GF02', 'Desk Calendar', '4');
create table sample_stock (fscode varchar(20), c_code varchar(20), n_balance int, primary key (fscode, c_code));
insert into sample_stock values ('FS101', 'SM01', 40), ('FS101', 'SM02', 30), ('FS101', 'SM03', 25), ('FS101', 'GF01', 50), ('FS101', 'GF02', 12),
  ('FS102', 'SM01', 20), ('FS102', 'SM03', 20), ('FS102', 'GF01', 30), ('FS201', 'GF02', 10);
create view m_117 as select k.fscode as scope_fs, m.c_code, m.c_name, m.n_type, k.fscode as c_fs_code, cast(k.n_balance as varchar) as n_StockBal
  from sample_stock k join sample m on m.c_code = k.c_code;

create table m_115 (n_srno varchar(5), n_dsc_type varchar(2), c_description varchar(60), c_short_name varchar(10), c_img_path varchar(80));
insert into m_115 values ('1', '1', 'Prescriber', 'PRES', null), ('2', '1', 'Key Opinion Leader', 'KOL', null),
  ('3', '1', 'Non Prescriber', 'NPRES', null), ('4', '2', 'Stockist of our brands', 'STKB', null);
create table doctor_role (c_doc_code varchar(20), c_itemcode varchar(20), c_pref_code varchar(5));
insert into doctor_role values ('D1001', 'P001', '2'), ('D1001', 'P005', '1'), ('D1003', 'P002', '1'), ('D1004', 'P003', '1'),
  ('D1006', 'P005', '2'), ('D2002', 'P002', '1');
create view m_216 as select s.c_fs_code as scope_fs, r.c_doc_code, r.c_itemcode, r.c_pref_code
  from doctor_role r join doctor d on d.c_code = r.c_doc_code join subarea s on s.c_code = d.c_subarea_code;

-- E-detailing (tab devices): titles per product (205), slides (106), related documents (110); files in files.
create table edetail_title (title_code varchar(20) primary key, title_name varchar(80), item_code varchar(20), doc_category varchar(10),
  active varchar(2), d_from date, d_to date);
insert into edetail_title values ('T001', 'Cardiovas - Heart Protection', 'P001', 'CAR', '1', dateadd('MONTH', -6, current_date), dateadd('YEAR', 1, current_date)),
  ('T002', 'Glucomet SR - Smooth Control', 'P002', 'DIA', '1', dateadd('MONTH', -6, current_date), dateadd('YEAR', 1, current_date));
create view m_205 as select u.fscode as scope_fs, t.title_code as Titlecode, t.title_name as titlename, t.active as title_active,
  p.c_name as itemname, t.item_code as itemcode, t.doc_category, formatdatetime(t.d_from, 'yyyy-MM-dd') as fromdate,
  formatdatetime(t.d_to, 'yyyy-MM-dd') as todate, u.fscode as c_fs_code
  from edetail_title t join product p on p.c_code = t.item_code cross join m_199 u;
create table m_106 (title_code varchar(20), subtitlecode varchar(20), subtitle varchar(80), subtitleactive varchar(2),
  subtitle_image varchar(80), c_package_name varchar(80));
insert into m_106 values ('T001', 'T001S1', 'Mechanism of action', '1', 'cardiovas_1.jpg', null),
  ('T001', 'T001S2', 'Clinical outcomes', '1', 'cardiovas_2.jpg', null), ('T002', 'T002S1', 'Dosage', '1', 'glucomet_1.jpg', null);
create table m_110 (Title_id varchar(20), Subtitle_id varchar(20), Doc_id varchar(20), DocName varchar(80), DocDesc varchar(200),
  c_doc_path varchar(80), FrmDate varchar(10), Todate varchar(10));
insert into m_110 values ('T001', 'T001S2', 'DOC01', 'Cardiovas clinical study', 'Study summary for doctors', 'cardiovas_study.pdf',
  formatdatetime(dateadd('MONTH', -6, current_date), 'yyyy-MM-dd'), formatdatetime(dateadd('YEAR', 1, current_date), 'yyyy-MM-dd'));

-- Call types (100) with their icons, work types (204), expense heads (404, Visits.expenseHeads).
create table m_100 (n_type varchar(2), c_name varchar(20), c_display_name varchar(40), n_report_flag varchar(2), n_dcrdisplay varchar(2),
  n_status varchar(2), d_created varchar(20), d_modified varchar(20), n_deleted varchar(2), c_image_enable varchar(40), c_image_disable varchar(40));
insert into m_100 values ('1', 'doctor', 'Doctor', '1', '1', '1', '2020-01-01', '2020-01-01', '0', 'doctor_on.png', 'doctor_off.png'),
  ('2', 'chemist', 'Chemist', '1', '1', '1', '2020-01-01', '2020-01-01', '0', 'chemist_on.png', 'chemist_off.png'),
  ('3', 'stockist', 'Stockist', '1', '1', '1', '2020-01-01', '2020-01-01', '0', 'stockist_on.png', 'stockist_off.png'),
  ('4', 'others', 'Hospital', '1', '1', '1', '2020-01-01', '2020-01-01', '0', 'others_on.png', 'others_off.png'),
  ('5', 'additional', 'Additional Doctor', '1', '1', '1', '2020-01-01', '2020-01-01', '0', 'additional_on.png', 'additional_off.png');
create table m_204 (c_code varchar(10), c_name varchar(40), n_docflag varchar(2), n_chemflag varchar(2), n_stkflag varchar(2),
  n_otherFlag varchar(2), n_campflag varchar(2), n_stat varchar(2), n_WorkContact varchar(2), n_DoctorMandatory varchar(2),
  n_HospitalFlag varchar(2), n_chemorder varchar(2), n_DoctorMandatory_mcr varchar(2));
insert into m_204 values ('FW', 'Field Work', '1', '1', '1', '1', '1', '1', '0', '1', '0', '1', '1'),
  ('CP', 'Camp', '1', '0', '0', '0', '1', '1', '0', '0', '0', '0', '0'),
  ('MT', 'Meeting', '0', '0', '0', '0', '0', '1', '0', '0', '0', '0', '0'),
  ('TR', 'Training', '0', '0', '0', '0', '0', '1', '0', '0', '0', '0', '0'),
  ('AD', 'Admin Work', '0', '0', '0', '0', '0', '1', '0', '0', '0', '0', '0');
create table expense_head (expcode varchar(10) primary key, expname varchar(40), n_limit decimal(10, 2));
insert into expense_head values ('EX01', 'Daily Allowance', 250), ('EX02', 'Travel Allowance', 600), ('EX03', 'Lodging', 1500),
  ('EX04', 'Telephone', 300), ('EX05', 'Stationery', 100);

-- Divisions (501 customer-division, 502 the field staff's divisions).
create table fs_division (fscode varchar(20), c_divcode varchar(10), primary key (fscode, c_divcode));
insert into fs_division values ('FS101', 'CV'), ('FS101', 'GN'), ('FS102', 'GN'), ('FS201', 'CV'), ('FS201', 'GN');
create view m_502 as select fscode as scope_fs, fscode as C_FSCODE, c_divcode as C_CODE from fs_division;
create view m_501 as select s.c_fs_code as scope_fs, d.c_code as c_cust_code, case when d.c_category in ('CAR', 'DIA') then 'CV' else 'GN' end as c_div_code,
  s.c_fs_code as c_fscode, formatdatetime(d.d_from, 'yyyy-MM-dd') as d_from_date, formatdatetime(d.d_to, 'yyyy-MM-dd') as d_to_date
  from doctor d join subarea s on s.c_code = d.c_subarea_code;

-- Camps (700) and their topics (701).
create table m_700 (c_campType varchar(10), c_campName varchar(60), d_fromDate varchar(10), d_toDate varchar(10));
insert into m_700 values ('DS', 'Diabetes Screening Camp', formatdatetime(dateadd('MONTH', -1, current_date), 'yyyy-MM-dd'),
  formatdatetime(dateadd('MONTH', 2, current_date), 'yyyy-MM-dd')),
  ('BP', 'Blood Pressure Check-up Camp', formatdatetime(dateadd('MONTH', -1, current_date), 'yyyy-MM-dd'),
  formatdatetime(dateadd('MONTH', 2, current_date), 'yyyy-MM-dd'));
create table m_701 (c_topicCode varchar(10), c_topicName varchar(60), c_typeCode varchar(10));
insert into m_701 values ('DS1', 'Random blood sugar test', 'DS'), ('DS2', 'Diet counselling', 'DS'), ('BP1', 'Blood pressure reading', 'BP'),
  ('BP2', 'Lipid profile awareness', 'BP');

-- Menu (802): n_itemid picks the drawer entry (SFAActivity.menu: 1 DCR, 2 MCR, 3 Edetail, 4 phone order,
-- 5 apply leave, 6 leave approval, 7 reports, 8 message inbox, 9 additional doctor, 10 RCPA, 34 library,
-- 35 lists, 36 MTP list, 38 MTP details, 39 MTP change, 40 MTP view, 41 survey, 42 chemist phone order,
-- 43 circular). Reps start with DCR (landing: DCR home); managers with DCR, MCR (landing: MCR home).
create table menu_item (n_itemid int primary key, text varchar(40));
insert into menu_item values (1, 'DCR'), (2, 'MCR'), (3, 'Edetail'), (4, 'PHONE ORDER'), (5, 'Apply Leave'), (6, 'Leave Approval'),
  (7, 'Reports'), (8, 'Message Inbox'), (9, 'Additional Doctor Entry'), (10, 'RCPA'), (34, 'Library'), (35, 'List'),
  (36, 'MTP LIST'), (38, 'MTP DETAILS'), (39, 'MTP CHANGE'), (40, 'MTP VIEW'), (41, 'Survey'), (42, 'CHEMIST PHONE ORDER'),
  (43, 'CIRCULAR');
create table fs_menu (fscode varchar(20), n_itemid int, primary key (fscode, n_itemid));
insert into fs_menu select u.fscode, m.n_itemid from m_199 u cross join menu_item m
  where u.fscode in ('FS101', 'FS102') and m.n_itemid not in (2, 6);
insert into fs_menu select u.fscode, m.n_itemid from m_199 u cross join menu_item m
  where u.fscode in ('FS201', 'FS901') and m.n_itemid in (1, 2, 5, 6, 7, 8, 35, 36, 39, 40, 41, 43);
create view m_802 as select f.fscode as scope_fs, cast(m.n_itemid as varchar) as n_itemid, m.text
  from fs_menu f join menu_item m on m.n_itemid = f.n_itemid;

-- Leave: types (707, balances per employee: 707, 732 and 932 send the empcode as fscode), applications (732 history, 932 the
-- leave days, 710 approvals). c_approved: 0 pending, 1 approved, 2 rejected, 3 cancellation asked.
create table leave_type (n_srno int primary key, c_type varchar(40), c_sh_name varchar(10), n_days int);
insert into leave_type values (1, 'Casual Leave', 'CL', 12), (2, 'Sick Leave', 'SL', 10), (3, 'Earned Leave', 'EL', 15);
create table leave_application (n_srno int generated by default as identity (start with 101) primary key, fscode varchar(20),
  empcode varchar(20), n_leave_type int, d_apply date, d_from date, d_to date, n_days int, c_reason varchar(200),
  c_approved varchar(2), approved_by varchar(20), a_comment varchar(200));
insert into leave_application (fscode, empcode, n_leave_type, d_apply, d_from, d_to, n_days, c_reason, c_approved, approved_by, a_comment) values
 ('FS101', 'E101', 1, dateadd('DAY', -40, current_date), dateadd('DAY', -35, current_date), dateadd('DAY', -34, current_date), 2,
  'Family function', '1', 'FS201', 'Approved'),
 ('FS102', 'E102', 2, dateadd('DAY', -1, current_date), dateadd('DAY', 6, current_date), dateadd('DAY', 7, current_date), 2,
  'Medical check-up', '0', null, null);
create view m_707 as select u.empcode as scope_fs, cast(t.n_srno as varchar) as N_Srno, t.c_type as C_Type,
  cast(t.n_days - coalesce((select sum(l.n_days) from leave_application l where l.empcode = u.empcode and l.n_leave_type = t.n_srno
    and l.c_approved = '1'), 0) as varchar) as Lvbal, t.c_sh_name, '0' as n_deleted
  from leave_type t cross join m_199 u;
create view m_932 as select l.empcode as scope_fs, formatdatetime(dateadd('DAY', r.x, l.d_from), 'yyyy-MM-dd') as D_Date
  from leave_application l join system_range(0, 60) r on dateadd('DAY', r.x, l.d_from) <= l.d_to where l.c_approved = '1';

-- Holidays (933), the weekly off days (934, SUNDAYS) of this month and the next.
create table holiday (d_date date primary key, name varchar(60));
insert into holiday values (cast(extract(year from current_date) || '-01-14' as date), 'Pongal'),
  (cast(extract(year from current_date) || '-01-26' as date), 'Republic Day'),
  (cast(extract(year from current_date) || '-05-01' as date), 'May Day'),
  (cast(extract(year from current_date) || '-08-15' as date), 'Independence Day'),
  (cast(extract(year from current_date) || '-10-02' as date), 'Gandhi Jayanti'),
  (cast(extract(year from current_date) || '-12-25' as date), 'Christmas');
create view m_933 as select formatdatetime(d_date, 'yyyy-MM-dd') as dates, name as holidayname from holiday;
create view weekly_off as select dateadd('DAY', r.x, dateadd('DAY', 1 - extract(day from current_date), current_date)) as d_date
  from system_range(0, 61) r
  where extract(iso_day_of_week from dateadd('DAY', r.x, dateadd('DAY', 1 - extract(day from current_date), current_date))) = 7;
create view m_934 as select formatdatetime(d_date, 'yyyy-MM-dd') as Dates, 'Sunday' as Weeklyholiday from weekly_off;
create view m_sundays as select cast(row_number() over (order by d_date) as varchar) as Id, formatdatetime(d_date, 'yyyy-MM-dd') as Sundays,
  'Sunday' as Day from weekly_off;

-- Tour plan (MTP): the doctors planned per day (ShowMTPDetails, 504, MTPMCRPW, MTPChangeRequest), the
-- products and samples per planned doctor, and each month's approval (MtpMonthStatus).
create table mtp_doctor (id int generated by default as identity primary key, fscode varchar(20), d_date date, subarea varchar(20),
  c_doc_code varchar(20), c_note varchar(200), n_type varchar(2), camp_flag varchar(2), camp_from date, camp_to date);
insert into mtp_doctor (fscode, d_date, subarea, c_doc_code, c_note, n_type, camp_flag, camp_from, camp_to) values
 ('FS101', current_date, 'SA101', 'D1001', 'Detail Atorlip launch', '1', '1', dateadd('DAY', -2, current_date), dateadd('DAY', 5, current_date)),
 ('FS101', current_date, 'SA101', 'D1002', 'Follow up Calcirich', '1', '0', null, null),
 ('FS101', dateadd('DAY', 1, current_date), 'SA102', 'D1003', 'Glucomet SR samples', '1', '0', null, null),
 ('FS101', dateadd('DAY', 1, current_date), 'SA102', 'D1004', null, '1', '0', null, null),
 ('FS101', dateadd('DAY', 2, current_date), 'SA103', 'D1005', null, '1', '0', null, null),
 ('FS101', dateadd('DAY', 2, current_date), 'SA103', 'D1006', 'Cardiovas outcomes study', '1', '0', null, null),
 ('FS102', current_date, 'SA201', 'D2001', null, '1', '0', null, null),
 ('FS102', current_date, 'SA201', 'D2003', null, '1', '0', null, null),
 ('FS102', dateadd('DAY', 1, current_date), 'SA202', 'D2002', null, '1', '0', null, null);
create table mtp_product (fscode varchar(20), d_date date, subarea varchar(20), c_doc_code varchar(20), sample varchar(20), item varchar(20),
  qty int, n_type varchar(2));
insert into mtp_product values ('FS101', current_date, 'SA101', 'D1001', 'SM01', 'P005', 2, '1'),
  ('FS101', current_date, 'SA101', 'D1002', 'GF01', 'P004', 1, '2'),
  ('FS101', dateadd('DAY', 1, current_date), 'SA102', 'D1003', 'SM02', 'P002', 3, '1');
create table mtp_month (fscode varchar(20), n_month int, n_year int, c_approved varchar(2), primary key (fscode, n_year, n_month));
insert into mtp_month select u.fscode, extract(month from current_date), extract(year from current_date), '1' from m_199 u
  where u.fscode in ('FS101', 'FS102', 'FS201');
create view m_mtpmonthstatus as select fscode as scope_fs, c_approved, cast(n_month as varchar) as N_Month from mtp_month
  where n_year = extract(year from current_date);
create view m_504 as select p.fscode as scope_fs, formatdatetime(p.d_date, 'dd/MM/yyyy') as c_visitDate, p.subarea as c_subareaCode,
  p.c_doc_code as c_docCode, p.fscode as c_fsCode, d.hospital as c_address_1, d.street as c_address_2, d.area as c_address_3,
  d.city || ' ' || d.pincode as c_address_4, d.lat as n_lami, d.lng as n_lgmi, s.c_name as c_subAreaName, a.name as c_areaName,
  g.name as c_regionName
  from mtp_doctor p join doctor d on d.c_code = p.c_doc_code join subarea s on s.c_code = p.subarea join area a on a.code = s.c_area_code
  join region g on g.code = a.region;
create view m_mtpmcrpw as select distinct x.scope_fs, x.D_Date, x.c_subarea_code, x.C_FS_Code from (
  select p.fscode as scope_fs, formatdatetime(p.d_date, 'dd/MM/yyyy') as D_Date, p.subarea as c_subarea_code, p.fscode as C_FS_Code
    from mtp_doctor p
  union select t.mgr_fscode, formatdatetime(p.d_date, 'dd/MM/yyyy'), p.subarea, p.fscode from mtp_doctor p join fs_team t on t.fscode = p.fscode) x;
create view m_mtpchangerequest as select p.fscode as scope_fs, formatdatetime(p.d_date, 'dd/MM/yyyy') as "date", p.subarea as c_subarea_code,
  cast(min(p.id) as varchar) as N_RowId from mtp_doctor p group by p.fscode, p.d_date, p.subarea;
create view m_mtpchangerequest__1 as select p.fscode as scope_fs, p.c_doc_code as C_Doc_Code, p.subarea as docsubarea,
  cast((select min(q.id) from mtp_doctor q where q.fscode = p.fscode and q.d_date = p.d_date and q.subarea = p.subarea) as varchar) as N_MTPRowId
  from mtp_doctor p;
create view m_mtpchangerequest__2 as select c_fs_code as scope_fs, c_code as c_subarea_code from subarea;

-- Joint work: the managers above the caller (getmcrmanagers).
create view m_getmcrmanagers as select t.fscode as scope_fs, u.fscode, u.fsname, u.fstype, u.desig as fsdesg
  from fs_team t join m_199 u on u.fscode = t.mgr_fscode
  union select t1.fscode, u.fscode, u.fsname, u.fstype, u.desig from fs_team t1 join fs_team t2 on t2.fscode = t1.mgr_fscode
  join m_199 u on u.fscode = t2.mgr_fscode;

-- Company set-ups: RCPA/competition (CompSetup), mandatory product/sample/gift in a call (PSGmand, PSGmandMCR).
create table m_compsetup (N_RX_ACTIVE varchar(2), N_QTYTYPE_ACTIVE varchar(2), N_VALUETYPE_ACTIVE varchar(2), N_RXTYPE varchar(2),
  N_QTYTYPE varchar(2), N_VALUETYPE varchar(2), N_RXTYPE_CHANGE varchar(2), N_QTYTYPE_CHANGE varchar(2), N_VALUETYPE_CHANGE varchar(2),
  N_AUDIT_FREQUENCY varchar(4), N_VALUE_IN varchar(4), N_EDITDAYS varchar(4), N_WEIGHTAGE_ACTIVE varchar(2), N_WEIGHTAGETYPE varchar(2),
  N_WEIGHTAGETYPE_CHANGE varchar(2), n_unitprice_consider varchar(2));
insert into m_compsetup values ('1', '1', '1', '1', '1', '1', '0', '0', '0', '30', '1', '3', '0', '0', '0', '1');
create table m_psgmand (GiftMan varchar(2), SampleMan varchar(2), OtherGiftMan varchar(2), OtherSampleMan varchar(2), NoteMan varchar(2),
  PatientGiftMan varchar(2), PatientNoteMan varchar(2), HospitalGiftMan varchar(2), HospitalSampleMan varchar(2), PdtMan varchar(2));
insert into m_psgmand values ('0', '0', '0', '0', '0', '0', '0', '0', '0', '1');
create table m_psgmandmcr (PSG varchar(3));
insert into m_psgmandmcr values ('100');

-- Competition (RCPA look-ups on mobilesfa).
create table competitor_source (c_code varchar(10) primary key, C_NAME varchar(40));
-- c_code is code-type ("1-1": source 1, type 1 = a chemist); CompetitorProductEntrySecond splits it at "-".
insert into competitor_source values ('1-1', 'Chemist'), ('2-2', 'Stockist'), ('3-3', 'Doctor');
create table competitor_brand (c_code varchar(10) primary key, c_name varchar(60));
insert into competitor_brand values ('CB01', 'Cardace 10'), ('CB02', 'Glycomet 500'), ('CB03', 'Ascoril Syrup'), ('CB04', 'Shelcal 500');

-- Video library (getvideolist).
create table m_getvideolist (n_srno varchar(5), c_title varchar(80), videoname varchar(80), c_Caption varchar(200));
insert into m_getvideolist values ('1', 'Cardiovas mode of action', 'cardiovas_moa.mp4', 'Three minute animation for doctors'),
  ('2', 'Glucomet SR patient education', 'glucomet_edu.mp4', 'Diet and dosing tips');

-- Surveys: masters, questions (6 and 7 have choices; otherchoice 1: an "other" choice, c_other its label), who answers them
-- (customers by code; surveytype 111 patients, 112 self).
create table survey (surveyid varchar(10) primary key, surveyname varchar(80), d_from date, d_to date);
insert into survey values ('SV01', 'Cardiac prescription habits', dateadd('MONTH', -1, current_date), dateadd('MONTH', 2, current_date)),
  ('SV02', 'Patient awareness on diabetes', dateadd('MONTH', -1, current_date), dateadd('MONTH', 2, current_date));
create table survey_question (qid varchar(10) primary key, qname varchar(200), qtype varchar(2), surveycode varchar(10),
  c_choice1 varchar(60), c_choice2 varchar(60), c_choice3 varchar(60), c_choice4 varchar(60), otherchoice varchar(2), c_other varchar(60));
insert into survey_question values
 ('Q01', 'Do you prescribe statins to all post-MI patients?', '1', 'SV01', null, null, null, null, '0', null),
 ('Q02', 'How many cardiac patients do you see a week?', '5', 'SV01', null, null, null, null, '0', null),
 ('Q03', 'Which first-line anti-hypertensive do you prefer?', '6', 'SV01', 'ACE inhibitor', 'ARB', 'Beta blocker', 'Calcium channel blocker', '1', 'Other (specify)'),
 ('Q04', 'Do you know your last HbA1c value?', '1', 'SV02', null, null, null, null, '0', null),
 ('Q05', 'Which of these do you follow?', '7', 'SV02', 'Diet plan', 'Daily walk', 'Regular sugar check', null, '0', null);
create view m_surveymodule_surveyrmaster as select surveyid as SURVEYID, surveyname as SURVEYNAME, formatdatetime(d_from, 'dd/MM/yyyy') as FROMDT,
  formatdatetime(d_to, 'dd/MM/yyyy') as TODT from survey where d_to >= current_date;
create view m_surveymodule_questionmaster as select qid as QID, qname as QNAME, qtype as QTYPE, surveycode as SURVEYCODE
  from survey_question where qtype not in ('6', '7');
create view m_surveymodule_questionmaster__1 as select qid as QID, qname as QNAME, qtype as QTYPE, c_choice1, c_choice2, c_choice3, c_choice4,
  '' as c_choice5, '' as c_choice6, '' as c_choice7, '' as c_choice8, '' as c_choice9, '' as c_choice10, '' as c_choice11, '' as c_choice12,
  '' as c_choice13, '' as c_choice14, '' as c_choice15, coalesce(c_other, '') as OtherChoice, otherchoice as other, surveycode as SURVEYCODE
  from survey_question where qtype in ('6', '7');
create view m_surveymodule_questionmap as select surveycode as SURVEYCODE, qid as QCODE from survey_question;
create table survey_target (code varchar(20), surveycode varchar(10), primary key (code, surveycode));
insert into survey_target values ('D1001', 'SV01'), ('D1006', 'SV01'), ('D2001', 'SV01'), ('C1002', 'SV01'), ('O1001', 'SV01');
create view m_surveymodule_mappingdata as select c.c_fs_code as scope_fs, t.code as CODE, c.n_type as NTYPE, t.surveycode as SURVEYCODE
  from survey_target t join customer_fs c on c.c_code = t.code;
create table m_surveymodule_mappingdataforpatientandself (surveyid varchar(10), surveytype varchar(5));
insert into m_surveymodule_mappingdataforpatientandself values ('SV02', '111'), ('SV02', '112');

-- Circulars and messages (CIRCULAR_DATAS): type 1 a message, 2 a circular file (fetched by DownLoad).
create table circular (c_code varchar(10) primary key, subject varchar(100), message varchar(1000), d_from date, d_to date,
  c_filename varchar(80), startpage varchar(4), c_type varchar(2), c_link varchar(200));
insert into circular values
 ('CIR01', 'Atorlip 20 launch', 'Atorlip 20 is launched this month. Detail it to every cardiologist.', dateadd('DAY', -3, current_date),
  dateadd('MONTH', 1, current_date), 'atorlip_launch.pdf', '1', '2', null),
 ('CIR02', 'Area meeting', 'Area review meeting on Friday at 9:30 at the Anna Nagar office.', dateadd('DAY', -1, current_date),
  dateadd('DAY', 6, current_date), null, '0', '1', null);
create view m_circular_datas as select message, subject, formatdatetime(d_from, 'dd/MM/yyyy') as frmdate, formatdatetime(d_to, 'dd/MM/yyyy') as todate,
  c_filename, startpage, c_type as type, c_link, c_code from circular where d_to >= current_date;

-- Files served by DownLoad (base64) and by GET (icons, slides, circulars): small placeholders.
insert into files (name, content) values
 ('doctor_on.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQqzXCihiGlgQAlgM3QfcSdGIAAAAASUVORK5CYII='),
 ('doctor_off.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGOYhwMwDC0JAE16doF3MWTkAAAAAElFTkSuQmCC'),
 ('chemist_on.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGMQTT2AFTEMLQkAgcpOgcdALtkAAAAASUVORK5CYII='),
 ('chemist_off.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOYsGQdVsQwtCQADgl4gYyqfGwAAAAASUVORK5CYII='),
 ('stockist_on.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4nGN4n8OAFWEXHbQSACGGVsEovUQyAAAAAElFTkSuQmCC'),
 ('stockist_off.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPYs2oJVsQwtCQAA8WCgQNLPcoAAAAASUVORK5CYII='),
 ('others_on.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPIkp6FFTEMLQkA/V1Hwd5lUuEAAAAASUVORK5CYII='),
 ('others_off.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4N/kGVsQwtCQAkoGOQaExmMsAAAAASUVORK5CYII='),
 ('additional_on.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEElEQVR4nGNgaO7HjoaWBACgjkSBUkV3rwAAAABJRU5ErkJggg=='),
 ('additional_off.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGNoOH0EK2IYWhIAacWDwdsjl70AAAAASUVORK5CYII='),
 ('cardiovas_1.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4pqGBFTEMLQkAT91FgbR57YsAAAAASUVORK5CYII='),
 ('cardiovas_2.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGN4WlyMFTEMLQkA8txywWxTRTsAAAAASUVORK5CYII='),
 ('glucomet_1.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4nGP438+AFWEXHbQSACDRY4G4myb1AAAAAElFTkSuQmCC'),
 ('cardiovas_study.pdf', 'JVBERi0xLjEKMSAwIG9iajw8L1R5cGUvQ2F0YWxvZy9QYWdlcyAyIDAgUj4+ZW5kb2JqCjIgMCBvYmo8PC9UeXBlL1BhZ2VzL0tpZHNbMyAwIFJdL0NvdW50IDE+PmVuZG9iagozIDAgb2JqPDwvVHlwZS9QYWdlL1BhcmVudCAyIDAgUi9NZWRpYUJveFswIDAgMjAwIDEwMF0+PmVuZG9iagolIENhcmRpb3ZhcyBjbGluaWNhbCBzdHVkeQp0cmFpbGVyPDwvUm9vdCAxIDAgUj4+CiUlRU9GCg=='),
 ('atorlip_launch.pdf', 'JVBERi0xLjEKMSAwIG9iajw8L1R5cGUvQ2F0YWxvZy9QYWdlcyAyIDAgUj4+ZW5kb2JqCjIgMCBvYmo8PC9UeXBlL1BhZ2VzL0tpZHNbMyAwIFJdL0NvdW50IDE+PmVuZG9iagozIDAgb2JqPDwvVHlwZS9QYWdlL1BhcmVudCAyIDAgUi9NZWRpYUJveFswIDAgMjAwIDEwMF0+PmVuZG9iagolIEF0b3JsaXAgMjAgbGF1bmNoIGNpcmN1bGFyCnRyYWlsZXI8PC9Sb290IDEgMCBSPj4KJSVFT0YK');
