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
    bibvaluti_short_n varchar(10)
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
    dokcenpolsh_c varchar(20) references dokcenpolsh
);

insert into bibpocket (bibpocket_c, bibpocket_n) values ('1', 'Pocket 1'), ('2', 'Pocket 2');
insert into bibmea values ('1', 'бр.', 0), ('2', 'кг', 1);
insert into bibvaluti values ('BGN', 'лв.');
insert into bibgood values ('G001', 'Water 0.5 l', '1', null, 0), ('G002', 'Sugar', '2', null, 0);
insert into bibpart values ('P001', 'First Customer'), ('P002', 'Second Customer');
insert into bibobj values ('O001', 'P001', null), ('O002', 'P002', null);
insert into dokcenpolsh values ('1', 'Retail');
insert into bibopr values ('1', '1');
