-- Stands in for one company's PostgreSQL database on the server (prn.ɺ.ʻ, opened by prn.ﾉ with the
-- company's database name): the device slots (bibpocket) and their registration, goods, partners
-- and prices. Names as the app's SQL uses them; the rows are a small sample.
create table bibpocket (
    bibpocket_c varchar(20) primary key,
    bibpocket_n varchar(100),
    bibpocket_device_c varchar(100),  -- native key of the device in this slot
    bibpocket_device_n varchar(100)
);
-- select * from bibpocket_register(slot, native key, name): binds the device to the slot
create function bibpocket_register(pocket varchar, device varchar, info varchar) returns boolean language sql as $$
    update bibpocket set bibpocket_device_c = device, bibpocket_device_n = info where bibpocket_c = pocket;
    select exists(select 1 from bibpocket where bibpocket_c = pocket and bibpocket_device_c = device);
$$;
create table bibmea (
    bibmea_c varchar(20) primary key,
    bibmea_n varchar(50),
    bibmea_type integer default 0
);
create table bibvaluti (
    bibvaluti_c varchar(10) primary key,
    bibvaluti_short_n varchar(10),
    bibvalcurs numeric  -- the rate: an amount in this currency times it gives the base currency's
);
create table bibgood (
    bibgood_c varchar(20) primary key,
    bibgood_n varchar(100),
    bibmea_c varchar(20) references bibmea,
    child varchar(20),
    minsellkol numeric default 0
);
create table bibpart (
    bibpart_c varchar(20) primary key,
    bibpart_n varchar(100)
);
create table bibobj (
    bibobj_c varchar(20) primary key,
    bibpart_c varchar(20) references bibpart,
    bibedicen_c varchar(20)
);
create table dokcenpolsh (
    dokcenpolsh_c varchar(20) primary key,
    dokcenpolsh_n varchar(100)
);
create table bibopr (
    bibopr_c varchar(20) primary key,
    dokcenpolsh_c varchar(20) references dokcenpolsh,
    bibopr_n varchar(100)
);

insert into bibpocket (bibpocket_c, bibpocket_n) values ('1', 'Pocket 1'), ('2', 'Pocket 2');
insert into bibmea values ('1', 'бр.', 0), ('2', 'кг', 1);
insert into bibvaluti values ('BGN', 'лв.', 1), ('EUR', 'EUR', 1.95583);
insert into bibgood values ('G001', 'Water 0.5 l', '1', null, 0), ('G002', 'Sugar', '2', null, 0);
insert into bibpart values ('P001', 'First Customer'), ('P002', 'Second Customer');
insert into bibobj values ('O001', 'P001', null), ('O002', 'P002', null);
insert into dokcenpolsh values ('1', 'Retail');
insert into bibopr values ('1', '1');

-- What a sync copies down besides the tables above (prn.z): the goods' prices and the setup
-- tables the screens are built from; and what it sends up: the saved documents and their lines.
create table glotabcen (
    bibgood_c varchar(20) references bibgood,
    skldoscen numeric,
    bibobj_c varchar(20),
    bibedicen_c varchar(20),
    molcen numeric,
    molcendds numeric,
    molval_c varchar(10)
);
create table sys_tabexfields (nametable varchar(63), namefield varchar(63), fieldtype varchar(20), sysraz_c varchar(20), length integer);
create table syshelp (helpkod varchar(20), nametable varchar(63), isdefault integer);
create table sys_bibsetup (sys_bibsetup_c varchar(20) primary key, nametable varchar(63), sysfieldkod varchar(63));
create table sysshapka (sysshapka_c varchar(20) primary key, sysshapka_c_parent varchar(20), sys_bibsetup_c varchar(20), namefield varchar(63), sysfieldshapkakod varchar(63));
create table sys_treeview_elements (sys_bibsetup_c varchar(20), child varchar(20), caption varchar(100), captiontree varchar(100), childtree varchar(200), parent varchar(20), nom integer);
create table sys_comboval (sys_comboval_c varchar(20) primary key, sys_comboval_n varchar(100));
create table sys_combovalp (sys_comboval_c varchar(20), combokey varchar(20), combocaption varchar(100), nom integer);
create table dokshapka (
    doksys varchar(30) primary key,
    doknom varchar(20),
    dokdate date,
    doktype varchar(20),
    doksumcen numeric,
    dokiswork integer,
    bibpart_c varchar(20),
    startuser_c varchar(20),
    enduser_c varchar(20),
    startdatetime timestamp,
    enddatetime timestamp,
    dokunp varchar(30),
    dokisanuliran integer,
    dokauser_c varchar(20)
);
create table doksklizpp (doksys varchar(30), bibgood_c varchar(20), dokkolosnmea numeric, dokkolsto numeric, doktotalcen numeric);
create table doksklizpp_part (doksys varchar(30), bibobj_c varchar(20), bibgood_c varchar(20), dokkolosnmea numeric);
create table doksklqryp (doksys varchar(30), bibgood_c varchar(20), dokkolosnmea numeric, dokkolsto numeric, doktotalcen numeric, info numeric, promo_c varchar(20));
create table doksklstrp_doks (doksys varchar(30), doksysparent varchar(30));
create table dokparzavp_doks (doksys varchar(30), doktype varchar(20), doknom varchar(20), dokdate date, bibpart_c varchar(20), dokcenzad numeric, dokcenpog numeric, dokunp varchar(30));

insert into glotabcen values ('G001', 1.20), ('G002', 2.35);

-- Promotions (read by DocPromotions once a sync has copied them down): promo is the promotion,
-- promosh its scheme, promo_good its goods ('Good') and gifts ('Gift'). Tiers are comma lists.
create table promosh (promosh_c varchar(20) primary key, promo_usestep integer, promo_condition varchar(10), promo_cenpro_by varchar(10), promo_cenpro_whichpro integer, promo_cenpro_procount integer, promo_cenuseround integer, promo_cenround integer);
create table promo (promo_c varchar(20) primary key, promo_n varchar(100), sys_promo_c varchar(20), promosh_c varchar(20) references promosh, promopro varchar(100), promokol varchar(100), promosuma varchar(100), promo_giftlist varchar(10));
create table promo_good (promo_c varchar(20) references promo, bibgood_c varchar(20), child_bibgood_c varchar(20), promo_goodlisttype varchar(10), dokkolosnmea numeric, naccen numeric, naccendds numeric, pro1 numeric, pro2 numeric, pro3 numeric, pro4 numeric, pro5 numeric, cen numeric, cendds numeric, bibvaluti_c varchar(10), promocena varchar(100), promo_usestep integer, promo_step numeric, promopro varchar(100), promokol varchar(100), promosuma varchar(100));
insert into promosh values ('1', 0, 'Kol', 'Cen', 1, 5, 0, 2);
-- A price promotion: from 1 bottle of water on, 1.05 a bottle instead of 1.20.
insert into promo values ('1', 'Water 1.05', '0000000007', '1', null, null, null, null);
insert into promo_good (promo_c, bibgood_c, promo_goodlisttype, bibvaluti_c, promocena, promokol) values ('1', 'G001', 'Good', 'BGN', '1.05', '1');
-- A gift promotion: every 10 bottles of water earn 1 kg of sugar free of charge.
insert into promo values ('2', 'Sugar with water', '0000000003', '1', null, '10', null, 'All');
insert into promo_good (promo_c, bibgood_c, promo_goodlisttype) values ('2', 'G001', 'Good');
insert into promo_good (promo_c, bibgood_c, promo_goodlisttype, dokkolosnmea, naccen, naccendds, pro1, pro2, pro3, pro4, pro5, cen, cendds, bibvaluti_c) values ('2', 'G002', 'Gift', 1, 2.35, 2.35, -100, 0, 0, 0, 0, 0, 0, 'BGN');
alter table bibpocket add column bibpocket_transfer_forcefull boolean default false;
-- select * from bibpocket_transfer_goodandpart(slot): readies that part of the slot's transfer
create function bibpocket_transfer_goodandpart(pocket varchar) returns boolean language sql as $$ select exists(select 1 from bibpocket where bibpocket_c = pocket) $$;
-- select * from bibpocket_transfer_sys(slot): readies that part of the slot's transfer
create function bibpocket_transfer_sys(pocket varchar) returns boolean language sql as $$ select exists(select 1 from bibpocket where bibpocket_c = pocket) $$;
-- select * from bibpocket_transfer_bibs(slot): readies that part of the slot's transfer
create function bibpocket_transfer_bibs(pocket varchar) returns boolean language sql as $$ select exists(select 1 from bibpocket where bibpocket_c = pocket) $$;
-- select * from bibpocket_transfer_nalichnost(slot): readies that part of the slot's transfer
create function bibpocket_transfer_nalichnost(pocket varchar) returns boolean language sql as $$ select exists(select 1 from bibpocket where bibpocket_c = pocket) $$;
-- select * from bibpocket_transfer_dokparzad(slot): readies that part of the slot's transfer
create function bibpocket_transfer_dokparzad(pocket varchar) returns boolean language sql as $$ select exists(select 1 from bibpocket where bibpocket_c = pocket) $$;
-- select * from bibpocket_transfer_promo(slot): readies that part of the slot's transfer
create function bibpocket_transfer_promo(pocket varchar) returns boolean language sql as $$ select exists(select 1 from bibpocket where bibpocket_c = pocket) $$;
-- select * from bibpocket_transfer_cen(slot): readies that part of the slot's transfer
create function bibpocket_transfer_cen(pocket varchar) returns boolean language sql as $$ select exists(select 1 from bibpocket where bibpocket_c = pocket) $$;
-- select * from bibpocket_transfer_tabandfields(slot): readies that part of the slot's transfer
create function bibpocket_transfer_tabandfields(pocket varchar) returns boolean language sql as $$ select exists(select 1 from bibpocket where bibpocket_c = pocket) $$;
-- select * from bibpocket_transfer_start(slot, full): the slot's transfer begins
create function bibpocket_transfer_start(pocket varchar, forcefull boolean) returns boolean language sql as $$
    update bibpocket set bibpocket_transfer_forcefull = false where bibpocket_c = pocket;
    select set_config('bibpocket.transfer', pocket, false);  -- the slot the doksysbase view shows
    select exists(select 1 from bibpocket where bibpocket_c = pocket);
$$;
-- What changed on the server for each device slot since its last transfer, by table
create table bibpocket_transfer (
    bibpocket_c varchar(20) references bibpocket,
    nametable varchar(63),
    bibpocket_transfer_isdelete boolean default false,
    bibpocket_transfer_isupdate boolean default false
);
-- The stock each device slot and salesman may sell, and by partner object
create table bibpocket_doksklnal (bibpocket_c varchar(20), enduser_c varchar(20), bibgood_c varchar(20) references bibgood, dokkolosnmea numeric);
create table bibpocket_doksklnal_anal (bibobj_c varchar(20) references bibobj, bibgood_c varchar(20) references bibgood, dokkolosnmea numeric);
insert into bibpocket_doksklnal values ('1', '', 'G001', 24), ('1', '', 'G002', 10);
insert into bibpocket_doksklnal_anal values ('O001', 'G001', 6), ('O002', 'G002', 4);
-- What the partners owe: the documents not yet paid in full
create table bibpocket_dokparzad (doktype varchar(20), doksysvze varchar(30), doknom varchar(20), dokdate date, bibpart_c varchar(20) references bibpart, bibpartobj_c varchar(20), dokvzecen numeric, dokzadcen numeric, dokvzeval_c varchar(10), dokunp varchar(30));
insert into bibpocket_dokparzad values ('DOKSKLIZP', 'S100', '100', '2026-12-01', 'P001', 'O001', 50, 20, 'BGN', null);
-- The tables and fields a device's database holds, and their captions (the transfer's list)
alter table sys_bibsetup add column sys_bibsetup_n varchar(100);
create table sys_tabinfo (nametable varchar(63) primary key, nametablebg varchar(100));
create table sys_tabfields (nametable varchar(63), namefield varchar(63), useinpocketdatabase boolean default false);
create table bibpocket_transfer_fields (bibpocket_c varchar(20), nametable varchar(63), namefield varchar(63));
insert into sys_tabinfo values ('glotabcen', 'Цени');
insert into sys_tabfields values ('glotabcen', 'bibgood_c', true), ('glotabcen', 'skldoscen', true), ('glotabcen', 'bibobj_c', true), ('glotabcen', 'bibedicen_c', true),
    ('glotabcen', 'molcen', true), ('glotabcen', 'molcendds', true), ('glotabcen', 'molval_c', true);
insert into bibpocket_transfer values ('1', 'glotabcen', false, true);
create table sys_users (sys_users_c varchar(4) primary key, sys_users_n varchar(100), sys_username varchar(20), sys_password varchar(20));
insert into sys_users values ('1', 'Sample Salesman', 'sales', 'sales');
insert into sys_tabinfo values ('sys_users', 'Потребители');
insert into sys_tabfields values ('sys_users', 'sys_users_c', true), ('sys_users', 'sys_users_n', true), ('sys_users', 'sys_username', true), ('sys_users', 'sys_password', true);
insert into bibpocket_transfer values ('1', 'sys_users', false, true);
-- select * from bibpocket_transfer_prepear(slot, 'GET', full): readies the slot's transfer (a full
-- one lists every table the devices keep); null when accepted, else the reason it is refused
create function bibpocket_transfer_prepear(pocket varchar, kind varchar, forcefull boolean) returns varchar language sql as $$
    insert into bibpocket_transfer (bibpocket_c, nametable, bibpocket_transfer_isupdate)
        select pocket, t.nametable, true from sys_tabinfo t
        where forcefull and exists(select 1 from bibpocket where bibpocket_c = pocket)
            and not exists(select 1 from bibpocket_transfer x where x.bibpocket_c = pocket and x.nametable = t.nametable);
    select case when exists(select 1 from bibpocket where bibpocket_c = pocket) then null else 'Unknown device slot ' || pocket end;
$$;
-- select * from bibpocket_transfer_finish(slot): the slot has what changed
create function bibpocket_transfer_finish(pocket varchar) returns boolean language sql as $$
    delete from bibpocket_transfer where bibpocket_c = pocket;
    select true;
$$;
-- select * from bibpocket_transfer_prepear(slot, 'SEND'): readies the slot to send; null when accepted
create function bibpocket_transfer_prepear(pocket varchar, kind varchar) returns varchar language sql as $$
    select case when exists(select 1 from bibpocket where bibpocket_c = pocket) then null else 'Unknown device slot ' || pocket end;
$$;
-- The document number series each device slot has reached, and whether the device may move them
alter table bibpocket add column bibpocket_doknomsklqryzav varchar(20), add column bibpocket_doknomsklqryzav_update boolean default false;
alter table bibpocket add column bibpocket_doknomsklqryizp varchar(20), add column bibpocket_doknomsklqryizp_update boolean default false;
alter table bibpocket add column bibpocket_doknomsklizp varchar(20), add column bibpocket_doknomsklizp_update boolean default false;
alter table bibpocket add column bibpocket_doknomparzav varchar(20), add column bibpocket_doknomparzav_update boolean default false;
alter table bibpocket add column bibpocket_doknomdokizp varchar(20), add column bibpocket_doknomdokizp_update boolean default false;
alter table bibpocket add column bibpocket_doknomsklrev varchar(20), add column bibpocket_doknomsklrev_update boolean default false;
alter table bibpocket add column bibpocket_doknomkasa varchar(20), add column bibpocket_doknomkasa_update boolean default false;

-- The device's own row (doksysbase, read by its sync and its documents): the slot as its key, its
-- salesman and partner object ('' for none) and the last numbers of its document series, which
-- the device sends back into bibpocket. A full transfer lists it (sys_tabinfo); the view shows
-- the slot whose transfer this connection started (bibpocket_transfer_start).
alter table bibpocket add column sys_users_c varchar(4), add column bibparobj_c varchar(20);
create function bibpocket_doknom(last varchar) returns integer language sql as $$ select case when last ~ '^[0-9]+$' then last::integer end $$;
create view doksysbase as select bibpocket_c as doksys, sys_users_c, coalesce(bibparobj_c, '') as bibparobj_c,
    bibpocket_doknom(bibpocket_doknomsklqryzav) as doknomsklqryzav, bibpocket_doknom(bibpocket_doknomsklqryizp) as doknomsklqryizp,
    bibpocket_doknom(bibpocket_doknomsklizp) as doknomsklizp, bibpocket_doknom(bibpocket_doknomsklrev) as doknomsklrev,
    bibpocket_doknom(bibpocket_doknomparzav) as doknomparzav, bibpocket_doknom(bibpocket_doknomdokizp) as doknomdokizp,
    bibpocket_doknom(bibpocket_doknomkasa) as doknomkasa
    from bibpocket where bibpocket_c = current_setting('bibpocket.transfer', true);
insert into sys_tabinfo values ('doksysbase', 'Устройство');
insert into sys_tabfields select 'doksysbase', f, true from unnest(array['doksys', 'sys_users_c', 'bibparobj_c', 'doknomsklqryzav', 'doknomsklqryizp', 'doknomsklizp', 'doknomsklrev', 'doknomparzav', 'doknomdokizp', 'doknomkasa']) f;

-- The partner objects' bills (dokparbil), whose sum in the base currency (convert_valuta: an
-- amount, its currency, a date for the rate, null for the current one) the sync of a slot with a
-- partner object (bibparobj_c) reads
create function convert_valuta(amount numeric, valuta varchar, day date) returns numeric language sql as $$
    select amount * coalesce((select bibvalcurs from bibvaluti where bibvaluti_c = valuta), 1)
$$;
create table dokparbil (doksys varchar(30), bibparobj_c varchar(20) references bibobj, dokcen numeric, bibvaluti_c varchar(10) references bibvaluti);
insert into dokparbil values ('S100', 'O001', 30, 'BGN'), ('S101', 'O001', 10, 'EUR');

-- The tables the device reads that a full transfer lists too (all their fields): the partner
-- objects, the price lists and their operations, the promotions
insert into sys_tabinfo values ('bibobj', 'Обекти'), ('dokcenpolsh', 'Ценови листи'), ('bibopr', 'Операции'),
    ('promosh', 'Схеми на промоции'), ('promo', 'Промоции'), ('promo_good', 'Стоки в промоции');
insert into sys_tabfields select table_name, column_name, true from information_schema.columns
    where table_schema = 'public' and table_name in ('bibobj', 'dokcenpolsh', 'bibopr', 'promosh', 'promo', 'promo_good');
